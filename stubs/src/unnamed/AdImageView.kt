// Stand-in for the ad SDK's image ad view holder; not available.
package unnamed

import android.graphics.Bitmap
import android.widget.ImageView

/** The image view of an image ad and the bitmap loaded into it, until released or hidden. */
class AdImageView(@JvmField val imageView: ImageView) {
    @JvmField var released = false
    @JvmField var hidden = false
    @JvmField var bitmap: Bitmap? = null
    @JvmField var loadedBitmap: Bitmap? = null
}
