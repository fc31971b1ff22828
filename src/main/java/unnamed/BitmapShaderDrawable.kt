/*
 * Draws a bitmap scaled to cover the drawable's bounds, cropped around a fractional pivot point
 * and clipped to a rounded rectangle. One paint carries a clamped BitmapShader, and each draw
 * rebuilds the shared matrix from the current bounds before drawing. The corner radius comes from
 * casting this to RoundedBitmapDrawable, so draw only succeeds on instances of that type.
 * Intrinsic width and height both report the same size.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.max

abstract class BitmapShaderDrawable(
    private val bitmap: Bitmap,
    private val size: Int,
    private val pivotX: Float,
    private val pivotY: Float
) : Drawable() {
    private val bitmapPaint: Paint = Paint(/* flags = */ Paint.ANTI_ALIAS_FLAG)
    private val shaderMatrix: Matrix = Matrix()
    private val shader: BitmapShader =
        BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

    init {
        bitmapPaint.isFilterBitmap = true
        bitmapPaint.shader = shader
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        shaderMatrix.run {
            // The larger ratio makes the bitmap cover both axes: bounds 200x100 with a 100x100
            // bitmap gives ratios 2 and 1, so scale 2 yields 200x200 and crops half the height.
            val max: Float = max(
                bounds.width().toFloat() / bitmap.width,
                bounds.height().toFloat() / bitmap.height
            )
            // The order matters: the pivot point moves to the origin, then scaling, then it moves
            // to the same relative point in the bounds, so pivot 0.5 keeps centres aligned.
            setTranslate(-bitmap.width * pivotX, -bitmap.height * pivotY)
            postScale(max, max)
            postTranslate(
                bounds.left + bounds.width() * pivotX,
                bounds.top + bounds.height() * pivotY
            )
            shader.setLocalMatrix(this)
        }
        canvas.drawRoundRect(
            /* rect = */ RectF(bounds),
            /* rx = */ (this as RoundedBitmapDrawable).radius,
            /* ry = */ radius,
            /* paint = */ bitmapPaint
        )
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {
        bitmapPaint.colorFilter = colorFilter
    }

    @Deprecated(message = "Deprecated in Java", level = DeprecationLevel.WARNING)
    override fun getOpacity(): Int = -3

    override fun getIntrinsicWidth(): Int = size
    override fun getIntrinsicHeight(): Int = size
}
