/*
 * Writes a box entry's view center, mapped to bitmap coordinates, into the shared offset each time
 * it is called with image dimensions.
 */
package com.opera.hype.image.editor

import android.graphics.PointF
import android.view.ViewGroup
import unnamed.ImageDimensions

private class PositionCalculator(
    val offset: PointF,
    val entry: EditImage.BoxEntry) : (ImageDimensions) -> Unit {
    override fun invoke(dimens: ImageDimensions) = with(entry.box.root) {
        val halfScaledWidth = scaleX * -width / 2
        val halfScaledHeight = scaleY * -height / 2
        val scaleOffsetX = width * (scaleX - 1) / 2
        val scaleOffsetY = height * (scaleY - 1) / 2
        val params = layoutParams as ViewGroup.MarginLayoutParams
        // The scale terms cancel: width 100 at scaleX 2 gives +100 - 50 = +50, so originX is
        // translationX + leftMargin + width / 2, the unscaled center.
        val originX = translationX + params.leftMargin - halfScaledWidth - scaleOffsetX
        val originY = translationY + params.topMargin - halfScaledHeight - scaleOffsetY
        offset.set(dimens.mapToBitmap(originX, originY))
    }
}
