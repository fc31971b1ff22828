/*
 * Ends one image load into a view: on success the bitmap is shown and passed on, on failure null
 * is passed on, which for callback kind 3 hides the view.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.opera.app.sports.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/** Puts a loaded image into [view], then tells [callback]; the view's load tag is cleared once done. */
class ImageViewTarget(private val view: ImageView, private val callback: ImageLoadedCallback?) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        // The identity check leaves the tag in place when it now holds a different target, such as
        // a later load on the same view.
        if (view.getTag(R.id.load_image_task) === this) view.setTag(R.id.load_image_task, null)
        view.setImageBitmap(bitmap)
        callback?.onImageLoaded(bitmap)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        if (view.getTag(R.id.load_image_task) === this) view.setTag(R.id.load_image_task, null)
        // On failure the view keeps whatever image it had; only the callback hears of it.
        callback?.onImageLoaded(null)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
