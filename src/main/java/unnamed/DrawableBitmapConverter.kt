/*
 * Turns a drawable into a bitmap sized from a requested size and scale, or returns the drawable's
 * own bitmap when no change is needed. Any other case draws the mutated drawable onto a new
 * bitmap: a non-bitmap drawable, a config mismatch, a copy request or a scale factor other than
 * 1.0. The drawable's bounds are restored after drawing.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.createBitmap
import kotlin.math.roundToInt

/**
 * Converts a drawable to a bitmap, returning the drawable's own bitmap when its config already
 * matches, no resize is needed and copyIfOriginal asks for no copy.
 */
object DrawableBitmapConverter {
    @JvmStatic
    fun drawableToBitmap(
        drawable: Drawable,
        config: Bitmap.Config?,
        size: MeasuredSize,
        scale: Scale,
        copyIfOriginal: Boolean,
    ): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // Null and hardware configs are replaced by ARGB_8888, because a software Canvas
            // cannot draw into a hardware bitmap.
            val requiredConfig =
                if (config != null && !BitmapConfigUtils.isHardware(config)) config else Bitmap.Config.ARGB_8888
            if (bitmap.config == requiredConfig) {
                // The fast path is available. The drawable is a BitmapDrawable with the expected bitmap's config.
                if (!copyIfOriginal) {
                    val bitmapWidth = bitmap.width
                    val bitmapHeight = bitmap.height
                    // With MeasuredSize.ORIGINAL, the target dimensions are the bitmap's own width
                    // and height.
                    val dstWidth = if (size == MeasuredSize.ORIGINAL) bitmap.width else ScaleUtils.resolveDimension(size.width, scale)
                    val dstHeight = if (size == MeasuredSize.ORIGINAL) bitmap.height else ScaleUtils.resolveDimension(size.height, scale)
                    val multiplier = ProgramUtils.computeScale(bitmapWidth, bitmapHeight, dstWidth, dstHeight, scale)
                    // Only an exact multiplier of 1.0 shares the original bitmap. Any other value,
                    // even one close to it, falls through to a redraw.
                    if (multiplier == 1.0) {
                        return bitmap
                    }
                }
            }
        }
        // mutate() detaches the drawable from state shared with other drawables loaded from the
        // same resource before it is redrawn.
        val mutableDrawable = drawable.mutate()
        // For bitmap drawables the bitmap's pixel size is used, not the density-scaled intrinsic
        // size.
        val intrinsicWidth = (mutableDrawable as? BitmapDrawable)?.bitmap?.width ?: mutableDrawable.intrinsicWidth
        // Drawables without an intrinsic size are rendered at a default size.
        val sourceWidth = if (intrinsicWidth > 0) intrinsicWidth else 512
        val intrinsicHeight = (mutableDrawable as? BitmapDrawable)?.bitmap?.height ?: mutableDrawable.intrinsicHeight
        val sourceHeight = if (intrinsicHeight > 0) intrinsicHeight else 512
        val dstWidth = if (size == MeasuredSize.ORIGINAL) sourceWidth else ScaleUtils.resolveDimension(size.width, scale)
        val dstHeight = if (size == MeasuredSize.ORIGINAL) sourceHeight else ScaleUtils.resolveDimension(size.height, scale)
        val multiplier = ProgramUtils.computeScale(sourceWidth, sourceHeight, dstWidth, dstHeight, scale)
        // Output sizes are rounded. For example, the 512x512 fallback with a multiplier of 0.25
        // gives a 128x128 bitmap.
        val outWidth = (sourceWidth * multiplier).roundToInt()
        val outHeight = (sourceHeight * multiplier).roundToInt()
        val bitmap = createBitmap(outWidth, outHeight, if (config == null || BitmapConfigUtils.isHardware(config)) Bitmap.Config.ARGB_8888 else config)
        // The coordinates are copied into locals because getBounds may return the drawable's own
        // Rect, which setBounds below would overwrite.
        val previousBounds = mutableDrawable.bounds
        val previousLeft = previousBounds.left
        val previousTop = previousBounds.top
        val previousRight = previousBounds.right
        val previousBottom = previousBounds.bottom
        mutableDrawable.setBounds(0, 0, outWidth, outHeight)
        mutableDrawable.draw(Canvas(bitmap))
        mutableDrawable.setBounds(previousLeft, previousTop, previousRight, previousBottom)
        return bitmap
    }
}
