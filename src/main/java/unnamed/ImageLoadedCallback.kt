package unnamed

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

/**
 * Hears that an image load ended, with the bitmap or null when it failed; [kind] picks what is done
 * with [target]. Kind 3: target is the ImageView, which shows only when the image loaded.
 */
class ImageLoadedCallback(@JvmField val target: Any, @JvmField val kind: Int) {
    fun onImageLoaded(bitmap: Bitmap?) {
        when (kind) {
            3 -> (target as ImageView).visibility = if (bitmap != null) View.VISIBLE else View.GONE
        }
    }
}
