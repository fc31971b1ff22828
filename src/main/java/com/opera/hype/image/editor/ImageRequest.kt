package com.opera.hype.image.editor

import android.graphics.Bitmap
import android.graphics.Point
import android.view.View
import kotlinx.coroutines.withContext
import unnamed.ControllerBuilder
import unnamed.SuspendingBitmapLoader
import unnamed.blur

/**
 * What the editor's launch extras ask of the saved picture: its largest size ("output-max-size"),
 * format ("output-format") and quality ("output-quality"). No extra carries an EXIF description or
 * comment, so those stay null unless a caller gives them.
 */
class ImageRequest(
    val size: Point?,
    val format: Bitmap.CompressFormat,
    val quality: Int,
    val description: String? = null,
    val comment: String? = null,
)

/**
 * Rasterizes [model] offscreen: the source picture (scaled down to the request's size) with every
 * object of the model drawn over it (the blur tool paints with the blurred picture, as on screen),
 * in a bitmap of the picture's size. Null when the picture can't be loaded.
 */
internal suspend fun ImageEditorViewModel.renderOffscreen(model: ChangeHistory, request: ImageRequest): Bitmap? {
    val picasso = dependencies.picasso
    val load = picasso.load(model.uri)
    request.size?.let { load.resize(it.x, it.y).centerInside().onlyScaleDown() }
    val picture = SuspendingBitmapLoader.fetchBitmap(load, picasso) ?: return null
    val blurred = withContext(dependencies.dispatchers.background()) { blur(picture) }
    val target = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
    val view = EditImage(context)
    view.setTypefaceSetterFactory(ControllerBuilder(context))
    view.setModel(model)
    view.setBlurredBitmap(blurred)
    view.imageView.setImageBitmap(picture)
    val width = View.MeasureSpec.makeMeasureSpec(target.width, View.MeasureSpec.EXACTLY)
    val height = View.MeasureSpec.makeMeasureSpec(target.height, View.MeasureSpec.EXACTLY)
    view.measure(width, height)
    view.layout(0, 0, target.width, target.height)
    view.renderTo(target)
    return target
}
