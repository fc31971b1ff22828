/*
 * Scrolls the hosting view so a node's region is visible: the node's root offset shifts the source
 * rectangle, whose float edges are truncated to ints (10.7 becomes 10). A null rectangle does
 * nothing.
 */
package unnamed

import android.graphics.Rect
import android.view.View

class RectangleOnScreenRequester(val hostHolder: LocalsOwner) : RectRequestHandler {
    override fun handle(layout: LayoutPosition, ch: RectSource) {
        val viewLocal = Locals.readLocal(hostHolder, AndroidLocals.localView) as View
        val coordinates = layout.toRootOffset(PackedOffset.ZERO)
        val rect = ch.invoke()
        val rectangle = rect?.shift(coordinates)
        if (rectangle != null) {
            val left = rectangle.left.toInt()
            val top = rectangle.top.toInt()
            val right = rectangle.right.toInt()
            val bottom = rectangle.bottom.toInt()
            viewLocal.requestRectangleOnScreen(Rect(left, top, right, bottom), false)
        }
    }
}
