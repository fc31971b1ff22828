/*
 * Renders an edit history into a bitmap sized to the free heap and an optional maximum, then crops
 * it to any cutouts. rasterize chooses the size and zoom; doRasterize allocates the bitmap, builds
 * an offscreen EditImage with the snapshot model, lays it out, loads and blurs the source image,
 * draws, and crops. Any OutOfMemoryError from doRasterize makes rasterize halve size and zoom and
 * try again.
 */
package com.opera.hype.image.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.renderscript.Toolkit
import com.opera.app.sports.R
import kotlinx.coroutines.withContext
import unnamed.DefaultTypefaceSetterFactory
import unnamed.ImageDependencies
import unnamed.ImageDimensions
import unnamed.ImageSizeReader
import unnamed.SuspendingBitmapLoader
import unnamed.TypefaceSetter
import unnamed.Usage
import unnamed.unionRects

internal class Rasterizer(
    model: ChangeHistory,
    private val context: Context,
    private val config: ImageDependencies,
    typefaceSetterFactory: DefaultTypefaceSetterFactory,
) {
    private val imageSizeReader = ImageSizeReader(context, config)

    private val typefaceSetterFactory: TypefaceSetter.Factory = typefaceSetterFactory

    /**
     * Rendering and cropping read the result of snapshot() taken at construction, while the cutout
     * list below is filled from the constructor's history.
     */
    val model = model.snapshot()

    suspend fun rasterize(maxSize: Point?, usage: Usage): Bitmap? {
        val model = model
        val originalSize = model.size
        // Returns null before dividing by a zero or negative model size.
        if (originalSize.x <= 0f || originalSize.y <= 0f) return null

        val bitmapSize = calculateBitmapSize(maxSize) ?: return null
        // Average of the two axis scales: a 2000x1000 model drawn into 1000x500 gives 0.5 + 0.5 =
        // 1.0, halved to 0.5.
        val zoom = bitmapSize.x / originalSize.x + bitmapSize.y / originalSize.y
        var zoom0 = zoom / 2

        // Up to four attempts, each OutOfMemoryError halving size and zoom together: 1000x500 at
        // 0.5 retries as 500x250 at 0.25; null after the fourth failure.
        for (attempt in 0 until 4) {
            try {
                return doRasterize(bitmapSize, zoom0, usage)
            } catch (throwable: OutOfMemoryError) {
                bitmapSize.x /= 2
                bitmapSize.y /= 2
                zoom0 /= 2
            }
        }
        return null
    }

    private suspend fun calculateBitmapSize(maxSize: Point?): Point? {
        val original = imageSizeReader.read(model.uri) ?: return null

        val runtime = Runtime.getRuntime()
        val usedMem = runtime.totalMemory() - runtime.freeMemory()
        var availMem = runtime.maxMemory() - usedMem

        // Use at most half of the available memory
        availMem /= 4 // bytes to pixels
        // Available bytes over 4 bytes per ARGB_8888 pixel, then halved: 64 MB free gives a budget
        // of about 8.4M pixels.
        availMem /= 2

        val bitmapSize = Point(original)

        // Halving keeps the aspect ratio up to integer rounding: 4000x3000 (12M pixels) against an
        // 8M budget becomes 2000x1500 (3M).
        while (bitmapSize.x * bitmapSize.y > availMem) {
            bitmapSize.x /= 2
            bitmapSize.y /= 2
        }

        // Limit size to the requested maximum
        if (maxSize != null && maxSize.x > 0 && maxSize.y > 0) {
            // Only pixel counts are compared, not each side: 2000x1500 with maxSize 1000x1000
            // becomes 1000x750; a null or non-positive maxSize skips this limit.
            while (bitmapSize.x * bitmapSize.y > maxSize.x * maxSize.y) {
                bitmapSize.x /= 2
                bitmapSize.y /= 2
            }
        }

        return bitmapSize
    }

    private suspend fun doRasterize(size: Point, zoom: Float, usage: Usage): Bitmap {
        // A failed allocation is reported as out of memory
        val bitmap = try {
            // Turning these into OutOfMemoryError lets the loop in rasterize retry at half size.
            Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888)
                ?: throw OutOfMemoryError("Bitmap is null")
        } catch (e: NullPointerException) {
            throw OutOfMemoryError(e.message)
        }
        // Prepares a Looper on the current thread if it has none, before the EditImage view is
        // constructed on it.
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }

        val view = EditImage(context, null, zoom)
        // Any cutout suppresses the watermark; otherwise EXPORT adds it only when the model has
        // elements, UPLOAD never does, and every other usage always does.
        val hasCutouts = cutouts.isNotEmpty()
        if (!hasCutouts) when (usage) {
            Usage.EXPORT -> if (model.elements.isNotEmpty()) addWatermark(view)
            Usage.UPLOAD -> {}
            else -> addWatermark(view)
        }

        view.typefaceSetterFactory = typefaceSetterFactory
        view.model = model
        view.render(bitmap)
        return CutoutCropper.cropToCutouts(context, bitmap, model, view.dimensions)
    }

    /**
     * Lays out at exactly the target's size before loading so Picasso's fit() sees a measured
     * ImageView, then lays out again for the loaded image and draws into target.
     */
    private suspend fun EditImage.render(target: Bitmap) {
        // Lay out to the bitmap size
        val width = target.width
        val height = target.height
        measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
        )
        layout(0, 0, width, height)

        // Load the source image into the view
        val picasso = config.picasso
        withContext(config.dispatchers.main) {
            val request = picasso.load(this@Rasterizer.model.uri).fit().centerInside().noPlaceholder().noFade()
            SuspendingBitmapLoader.load(request, picasso, imageView)
        }

        // Blur
        bitmap?.let { blurredBitmap = Toolkit.blur(it, 24) }

        // Lay out again now that the image is loaded
        measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
        )
        layout(0, 0, width, height)

        // Draw everything
        drawTo(target)
    }

    private fun addWatermark(view: EditImage) {
        val watermarkSize = view.resources.getDimensionPixelSize(R.dimen.hype_ie_watermark_size)
        if (watermarkSize <= 0) return
        val watermarkMargin = view.resources.getDimensionPixelSize(R.dimen.hype_ie_watermark_margin)

        val watermark = AppCompatImageView(context)
        watermark.scaleType = ImageView.ScaleType.CENTER_INSIDE
        watermark.setImageResource(R.drawable.hype_ie_ic_watermark)

        val watermarkLayout = FrameLayout.LayoutParams(watermarkSize, watermarkSize)
        watermarkLayout.gravity = Gravity.BOTTOM or Gravity.RIGHT
        watermarkLayout.leftMargin = watermarkMargin
        watermarkLayout.topMargin = watermarkMargin
        watermarkLayout.rightMargin = watermarkMargin
        watermarkLayout.bottomMargin = watermarkMargin

        view.addView(watermark, watermarkLayout)
    }

    /**
     * Must stay declared above init: Kotlin runs property initializers and init blocks in source
     * order, so below init this list would still be null when init adds to it.
     */
    private val cutouts = ArrayList<CutoutElement>()

    init {
        for (obj in model.elements) {
            if (obj is CutoutElement) cutouts += obj
        }
    }

    /**
     * Crops to the union of all cutout bounds clipped to the bitmap; with no cutouts, or none
     * inside the bitmap, the bitmap is returned unchanged.
     */
    private object CutoutCropper {
        fun cropToCutouts(
            context: Context,
            bitmap: Bitmap,
            model: ChangeHistory,
            dimens: ImageDimensions,
        ): Bitmap {
            val cutouts = ArrayList<CutoutElement>()
            for (obj in model.elements) {
                if (obj is CutoutElement) cutouts += obj
            }

            val bounds = RectF()
            val cutoutsBounds = sequence {
                for (cutout in cutouts) yield(cutout.getBounds(dimens, context))
            }
            bounds.unionRects(cutoutsBounds)
            bounds.intersect(0f, 0f, dimens.bitmap.x, dimens.bitmap.y)
            if (bounds.isEmpty) return bitmap

            val roundedBounds = Rect()
            // round takes each edge to the nearest integer: bounds 10.4 to 200.6 become 10 to 201,
            // a width of 191 pixels.
            bounds.round(roundedBounds)
            return Bitmap.createBitmap(bitmap, roundedBounds.left, roundedBounds.top, roundedBounds.width(), roundedBounds.height())
        }
    }
}
