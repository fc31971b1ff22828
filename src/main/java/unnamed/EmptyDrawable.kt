/*
 * Provides a drawable that paints nothing but still reports a size, so a view can reserve space
 * for it.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** A drawable that draws nothing, with the given intrinsic size (-1 for none). */
class EmptyDrawable(private val width: Int, private val height: Int) : Drawable() {
    override fun draw(canvas: Canvas) {}

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    /**
     * TRANSPARENT tells the framework that nothing opaque is drawn.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSPARENT

    override fun getIntrinsicWidth(): Int = width

    override fun getIntrinsicHeight(): Int = height
}
