/*
 * Draws a bitmap that fills the drawable's bounds by center-cropping it: draw picks the largest
 * centered region of the bitmap whose aspect ratio matches the bounds and scales that region onto
 * them. Alpha and color filter are ignored, and the reported size is taken from the current
 * bounds.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import kotlin.math.max

/**
 * Draws bitmap into its bounds. Does center crop as result.
 */
class CenterCropBitmapDrawable(private val bitmap: Bitmap) : Drawable() {

    /**
     * Filtering smooths the bitmap as drawBitmap scales the source region up or down to the
     * bounds.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    override fun draw(canvas: Canvas) {
        val dstWidth = bounds.width()
        val dstHeight = bounds.height()
        val srcWidth = bitmap.width
        val srcHeight = bitmap.height
        // Example: bounds 200x100 and bitmap 400x400 give scale 0.5, source 400x200 at (0,100).
        // The source rectangle keeps the bounds' aspect ratio.
        val scale = max(dstWidth.toFloat() / srcWidth, dstHeight.toFloat() / srcHeight)
        val scaledWidth = (dstWidth / scale).toInt()
        val scaledHeight = (dstHeight / scale).toInt()
        // Integer halves center the region, splitting the cropped excess evenly between opposite
        // sides.
        val scaledSrcLeft = (srcWidth) / 2 - scaledWidth / 2
        val scaledSrcTop = (srcHeight) / 2 - scaledHeight / 2
        val bitmapSrc = Rect(
            scaledSrcLeft,
            scaledSrcTop,
            scaledSrcLeft + scaledWidth,
            scaledSrcTop + scaledHeight
        )
        canvas.drawBitmap(bitmap, bitmapSrc, bounds, paint)
    }

    /**
     * Alpha and color filter are not applied, so paint keeps its defaults and getOpacity always
     * reports OPAQUE.
     */
    override fun setAlpha(alpha: Int) {
        // Do nothing
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Do nothing
    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    /**
     * Intrinsic size mirrors the current bounds rather than the bitmap's own dimensions.
     */
    override fun getIntrinsicHeight(): Int {
        return bounds.height()
    }

    override fun getIntrinsicWidth(): Int {
        return bounds.width()
    }
}
