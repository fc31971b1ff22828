/*
 * Sets a RectF to the bounding box of the valid rectangles in a collection, or to empty if there
 * are none.
 */
package unnamed

import android.graphics.RectF

import kotlin.math.max
import kotlin.math.min

fun RectF.union(rects: Iterable<RectF>) {
    // Inverted extremes, so the first valid rect sets every edge.
    left = Float.MAX_VALUE
    top = Float.MAX_VALUE
    right = -Float.MAX_VALUE
    bottom = -Float.MAX_VALUE

    for (rect in rects) {
        if (rect.left > rect.right || rect.top > rect.bottom) {
            continue
        }
        left = min(left, rect.left)
        top = min(top, rect.top)
        right = max(right, rect.right)
        bottom = max(bottom, rect.bottom)
    }

    // Stays inverted only if no rect was valid, for example with an empty list.
    if (left > right || top > bottom) {
        setEmpty()
    }
}
