package unnamed

import com.opera.hype.image.Image
import com.opera.hype.linkpreview.LinkPreviewMediaData
import com.opera.hype.media.MediaRecord
import com.opera.hype.media.TypedMedia

/** Wraps a media record holding a link preview, typed as LinkPreviewMediaData. */
open class LinkPreviewHolder(val media: MediaRecord) :
    TypedMedia<LinkPreviewMediaData>(media, LinkPreviewMediaData::class) {

    val data: LinkPreviewMediaData get() = mediaData

    open val image: Image? get() = mediaData.image

    /** A link preview that has a picture, which is uploaded like a photo. */
    class WithImage(media: MediaRecord) : LinkPreviewHolder(media), MediaWithImage {
        override val image: Image get() = mediaData.image!!

        override val previewImage: Image get() = image

        override val hasLocalUri: Boolean get() = image.localUri != null

        override val hasUploadId: Boolean get() = image.uploadId != null

        override fun withImage(image: Image): MediaWithImage =
            WithImage(media.copy(data = mediaData.copy(image = image)))
    }
}
