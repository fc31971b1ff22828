package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * The background image load of an ad card: hands the bitmap, or null when the load fails, to
 * [callback], and clears the card's pending task once this load is done.
 */
class CoverImageTarget(
    private val holder: AdCardViewHolder2,
    private val callback: (Bitmap?) -> Unit,
) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        if (holder.pendingImageTask === this) holder.pendingImageTask = null
        callback(bitmap)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        if (holder.pendingImageTask === this) holder.pendingImageTask = null
        callback(null)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
