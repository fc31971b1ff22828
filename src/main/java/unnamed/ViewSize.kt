package unnamed

import android.view.View

/** Sets the view's layout width and height, in pixels, and asks for a new layout. */
fun View.setSize(width: Int, height: Int) {
    val params = layoutParams
    params.width = width
    params.height = height
    layoutParams = params
}
