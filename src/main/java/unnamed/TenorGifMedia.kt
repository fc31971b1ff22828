package unnamed

import com.opera.hype.gif.TenorGifMediaData
import com.opera.hype.media.MediaRecord
import com.opera.hype.media.TypedMedia

/**
 * Wraps a media record holding a Tenor GIF, typed as TenorGifMediaData.
 */
data class TenorGifMedia(val media: MediaRecord) : TypedMedia<TenorGifMediaData>(
    media,
    TenorGifMediaData::class
)
