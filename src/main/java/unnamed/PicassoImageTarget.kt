/*
 * Receives image-load callbacks for one ImageView and tags the view with itself under
 * hype_picasso_image_target while a load is pending. A loaded bitmap is wrapped so the view sizes
 * it from the Image's dimensions. The tag is cleared after a bitmap load or an error, but
 * onDrawableLoaded leaves it set.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.opera.app.sports.R
import com.opera.hype.image.Image

class PicassoImageTarget(
    val imageView: ImageView,
    image: Image
) : ImageLoadCallback {

    val image: Image = image

    init {
        imageView.setTag(R.id.hype_picasso_image_target, this)
    }

    override fun onBitmapLoaded(bitmap: Bitmap) {
        imageView.run {
            setImageDrawable(ImageBitmapDrawable(resources, bitmap, image))
            setTag(R.id.hype_picasso_image_target, null)
        }
    }

    override fun onDrawableLoaded(drawable: Drawable?) {
        // A null drawable leaves the view's current image in place.
        if (drawable != null) {
            imageView.setImageDrawable(drawable)
        }
    }

    override fun onError(e: Exception?) {
        imageView.setTag(R.id.hype_picasso_image_target, null)
    }

    /**
     * Reports its intrinsic size from image.width and image.height rather than from the bitmap's
     * pixels, so the layout follows the Image's dimensions.
     */
    class ImageBitmapDrawable(
        resources: Resources,
        bitmap: Bitmap,
        val image: Image
    ) : BitmapDrawable(resources, bitmap) {

        override fun getIntrinsicWidth(): Int = image.width
        override fun getIntrinsicHeight(): Int = image.height
    }
}
