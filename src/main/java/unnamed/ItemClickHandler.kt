package unnamed

import android.view.View

/** Handles a click on a list item's view. */
fun interface ItemClickHandler {
    fun onItemClick(view: View?)
}
