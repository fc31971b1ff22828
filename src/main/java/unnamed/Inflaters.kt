package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** Inflates layouts with the inflater of a view's context. */
object Inflaters {
    fun inflate(context: View, @LayoutRes layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(context.context).inflate(layoutId, root, attachToRoot)
}
