/*
 * Presents a photo media record as MediaWithImage: the preview is the photo itself, and the
 * local-Uri and upload-id flags only test those fields of the photo for null.
 */
package unnamed

import com.opera.hype.image.Image
import com.opera.hype.image.ImageMediaData
import com.opera.hype.media.MediaRecord
import com.opera.hype.media.TypedMedia

/** Wraps a media record holding a photo, typed as ImageMediaData. */
class ImageMedia(override val media: MediaRecord) :
    TypedMedia<ImageMediaData>(media, ImageMediaData::class), MediaWithImage {

    override val image: Image get() = mediaData.image

    override val previewImage: Image get() = image

    override val hasLocalUri: Boolean get() = image.localUri != null

    override val hasUploadId: Boolean get() = image.uploadId != null

    /**
     * Returns a new wrapper around a record copied with the replacement image in its data.
     */
    override fun withImage(image: Image): MediaWithImage =
        ImageMedia(media.copy(data = mediaData.copy(image = image)))
}
