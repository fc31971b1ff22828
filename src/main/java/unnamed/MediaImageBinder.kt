/*
 * Shows a media record in an ImageView. Tenor GIFs load asynchronously through gifLoader in
 * lifecycleScope, with a placeholder shown meanwhile. Other kinds go through loadMedia when they
 * convert to MediaWithImage. Each bind first cancels the previous GIF job and the view's pending
 * picasso request, so an older load cannot overwrite the new media. loadJob holds one job for the
 * whole binder, so a bind to any view cancels the GIF load of the previous bind.
 */
package unnamed

import android.widget.ImageView
import com.opera.app.sports.R
import com.opera.hype.gif.TenorGifMediaData
import com.opera.hype.image.loadMedia
import com.opera.hype.media.MediaRecord
import com.opera.hype.media.MediaType
import com.opera.hype.media.TypedMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MediaImageBinder constructor(
    val imageLoader: ImageUrlBuilder,
    val gifLoader: GifLoader,
    val lifecycleScope: CoroutineScope,
) {
    var loadJob: Job? = null

    fun bindMedia(imageView: ImageView, media: MediaRecord?): Boolean {
        loadJob?.cancel()

        imageLoader.picasso.cancelRequest(imageView)

        // Clears the stored GIF id so a later GIF bind does not skip loading because the view
        // still carries an old id.
        if (media == null || media.type.asEnum != MediaType.Kind.GIF_TENOR) {
            imageView.setTag(R.id.hype_tenor_gif_id_tag, null)
        }

        if (media == null) {
            imageView.setImageDrawable(null)
            return false
        }

        return when (media.type.asEnum) {
            MediaType.Kind.GIF_TENOR -> {
                val data = TenorGifMedia(media).mediaData
                // The tag holds the id of the GIF already shown, so it is not loaded again
                if (data.id != imageView.getTag(R.id.hype_tenor_gif_id_tag)) {
                    imageView.setImageResource(R.drawable.hype_gif_grid_placeholder)
                    loadJob = lifecycleScope.launch {
                        gifLoader.getGif(gifLoader.selectVariant(data, false))?.let {
                            imageView.setImageDrawable(it)
                            // The id is stored only after a drawable is set. A cancelled load or a
                            // null GIF leaves the placeholder, and the next bind tries again.
                            imageView.setTag(R.id.hype_tenor_gif_id_tag, data.id)
                        }
                    }
                }
                // Returns true as soon as a load is started or skipped, before any result arrives.
                true
            }
            else -> {
                val typed = TypedMedia.create(media) as? MediaWithImage
                if (typed != null) {
                    imageView.loadMedia(imageLoader, typed)
                    true
                } else {
                    // Kinds with no image form return false and leave whatever drawable the view
                    // already holds.
                    false
                }
            }
        }
    }
}
