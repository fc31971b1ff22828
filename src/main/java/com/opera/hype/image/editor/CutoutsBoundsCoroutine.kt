/*
 * Computes a padded bounding rectangle for each cutout element and emits it into the collector.
 * Bounds come from the cached path scaled to the bitmap, or else from the union of the element's
 * points, and empty bounds are skipped.
 */
package com.opera.hype.image.editor

import android.content.Context
import android.graphics.RectF
import android.util.TypedValue
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import unnamed.ImageDimensions
import unnamed.unionRects

/**
 * Emits a bounding rectangle of the specified [cutoutElements] into this flow.
 *
 * @param cutoutElements a [CutoutElement]s to process and emit.
 */
internal suspend fun FlowCollector<RectF>.emitCutoutsBounds(
    cutoutElements: List<CutoutElement>,
    dimens: ImageDimensions,
    context: Context,
) {
    // One RectF is reused and emitted for every element, so a collector that keeps it must copy
    // it.
    val rect = RectF()
    cutoutElements.forEach { element ->
        rect.setEmpty()
        element.cachedPath?.scalePath(dimens.bitmap)?.computeBounds(rect, true)
            ?: rect.unionRects(element.points.asSequence().asFlow())
        if (!rect.isEmpty) {
            val res = context.resources
            val halfPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                res.displayMetrics,
            ).toInt() * dimens.scale / 2
            // A negative inset grows each side by halfPadding, so 16px of padding at scale 1
            // widens each side by 8.
            rect.inset(-halfPadding, -halfPadding)
            emit(rect)
        }
    }
}
