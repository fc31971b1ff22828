package unnamed

import com.opera.hype.image.Image
import com.opera.hype.media.MediaRecord
import com.opera.hype.media.TypedMedia
import com.opera.hype.meme.MemeMediaData

/** Wraps a media record holding a meme, typed as MemeMediaData; its picture uploads like a photo. */
class MemeMedia(override val media: MediaRecord) :
    TypedMedia<MemeMediaData>(media, MemeMediaData::class), MediaWithImage {

    override val image: Image get() = mediaData.image

    override val previewImage: Image get() = image

    override val hasLocalUri: Boolean get() = image.localUri != null

    override val hasUploadId: Boolean get() = image.uploadId != null

    override fun withImage(image: Image): MediaWithImage =
        MemeMedia(media.copy(data = mediaData.copy(image = image)))
}
