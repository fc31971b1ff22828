package unnamed

import android.view.View

/** Looks up a view of an inflated layout by id (null when the layout lacks it). */
object ViewFinder {
    fun findChildViewById(rootView: View, id: Int): View? = rootView.findViewById(id)
}
