package unnamed

import android.graphics.PointF
import android.graphics.RectF
import kotlinx.coroutines.flow.Flow

/**
 * Grows this rect to the bounds of [points]: the first point sets it, each later one widens it.
 * chatB r13: written from its callers (CutoutsBoundsCoroutine: the bounds of a cutout's points).
 */
suspend fun RectF.unionRects(points: Flow<PointF>) {
    var first = true
    points.collect {
        if (first) {
            set(it.x, it.y, it.x, it.y)
            first = false
        } else {
            union(it.x, it.y)
        }
    }
}

/** Grows this rect to hold each of [rects] (Rasterizer: the bounds of all cutouts). */
fun RectF.unionRects(rects: Sequence<RectF>) {
    for (rect in rects) union(rect)
}
