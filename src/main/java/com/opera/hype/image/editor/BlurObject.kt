/*
 * Draws a blur stroke: a spline whose white, soft-edged stroke paint is textured with a blurred
 * copy of the image through a BitmapShader. On each draw the paint is rebuilt from the
 * DrawContext's blurred bitmap and dimensions, and then SplineShape draws the path with it. The
 * shader, its bitmap, the last dimensions and the last scale factors are cached on the object, so
 * the shader matrix is rebuilt only when one of them changes.
 */
package com.opera.hype.image.editor

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.util.TypedValue
import com.opera.hype.image.editor.ImageObject.ObjectType
import unnamed.DrawContext
import unnamed.ImageDimensions
import unnamed.nearlyEqual
import unnamed.pointsNearlyEqual

internal class BlurObject(points: List<PointF>) : SplineShape(points, ObjectType.BLUR) {

    /**
     * Local matrix of the shader, rebuilt in applyBitmap only when the cached values below go
     * stale.
     */
    private val matrix = Matrix()
    /**
     * Copy of the dimensions the shader matrix was last built for, compared with the live
     * dimensions on every call.
     */
    private val dimens = ImageDimensions()
    /**
     * Blurred-to-displayed scale factors the matrix was last built with.
     */
    private val bitmapScale = PointF(1f, 1f)
    /**
     * Bitmap the current shader wraps; a different bitmap needs a new shader.
     */
    private var bitmap: Bitmap? = null

    init {
        strokePaint.apply {
            color = Color.WHITE
            isFilterBitmap = true
            // The normal blur mask with radius 24 softens the stroke edges so the blurred area
            // fades into the image.
            maskFilter = BlurMaskFilter(24f, BlurMaskFilter.Blur.NORMAL)
        }
    }

    private fun preparePaint(context: DrawContext): Paint {
        return applyBitmap(context.context.resources, context.blurred, context.dimensions)
    }

    override fun draw(canvas: Canvas, context: DrawContext) {
        val dimens = context.dimensions
        // The paint is prepared while the dimensions' offset is temporarily reset
        dimens.applyLocal(ImageDimensions.SCRATCH_POINT) {
            preparePaint(context)
        }
        super.draw(canvas, context)
    }

    /**
     * Stroke width is 48dp in pixels, truncated to an int, times the view scale; at density 2 and
     * scale 0.5 that is 96 × 0.5 = 48.
     */
    fun applyBitmap(res: Resources, bitmap: Bitmap?, dimens: ImageDimensions): Paint {
        return strokePaint.also {
            it.strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                48f,
                res.displayMetrics
            ).toInt() * dimens.scale
            val cached = this.dimens
            when (bitmap) {
                // Without a blurred bitmap the stroke is drawn plain white, and the cache is
                // cleared so the next bitmap starts fresh.
                null -> {
                    it.shader = null
                    this.bitmap = null
                    cached.reset()
                }
                else -> {
                    val freshShader = this.bitmap != bitmap
                    val scale = bitmapScale
                    // A new bitmap gets a new shader, and the cached dimensions and scale are
                    // reset before the staleness check below.
                    if (freshShader) {
                        it.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                        this.bitmap = bitmap
                        cached.reset()
                        scale.set(1f, 1f)
                    }
                    val currentBmp = dimens.bitmap
                    // Stretches the blurred bitmap to the displayed size; a displayed width of
                    // 1080 and a blurred width of 270 give scaleX 4.
                    val scaleX = currentBmp.x / bitmap.width
                    val scaleY = currentBmp.y / bitmap.height
                    when {
                        // Rebuild only if the offset, displayed size, view scale or either ratio
                        // moved past its tolerance; otherwise the shader keeps its current matrix.
                        !pointsNearlyEqual(cached.offset, dimens.offset, .01f)
                                || !pointsNearlyEqual(cached.bitmap, currentBmp, .01f)
                                || !nearlyEqual(cached.scale, dimens.scale)
                                || !nearlyEqual(scale.x, scaleX)
                                || !nearlyEqual(scale.y, scaleY) -> {
                            matrix.reset()
                            val offset = dimens.offset
                            if (offset != ImageDimensions.SCRATCH_POINT) {
                                matrix.postTranslate(offset.x, offset.y)
                            }
                            // preScale after postTranslate means a bitmap point is scaled first
                            // and then shifted by the offset.
                            matrix.preScale(scaleX, scaleY)
                            it.shader.setLocalMatrix(matrix)
                            // Record what the matrix was built from, so the next call can skip the
                            // rebuild.
                            cached.offset.set(offset)
                            cached.bitmap.set(currentBmp)
                            cached.scale = dimens.scale
                            cached.mappedPoint.set(dimens.mappedPoint)
                            scale.set(scaleX, scaleY)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val NONE = Color.TRANSPARENT
    }
}
