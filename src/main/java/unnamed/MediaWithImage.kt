package unnamed

import com.opera.hype.image.Image
import com.opera.hype.media.MediaRecord
import com.opera.hype.media.TypedMedia

/**
 * A typed media that carries an image (photo, sticker, link preview with a picture): what the
 * uploader and the media store need to upload it and to store the uploaded image.
 */
interface MediaWithImage : TypedMedia.MediaInfo {
    override val media: MediaRecord
    val image: Image
    val previewImage: Image
    val hasLocalUri: Boolean
    val hasUploadId: Boolean

    /** Uploaded once the server holds its picture. */
    override val isUploaded: Boolean get() = hasUploadId

    /** Its picture is on the device, ready to upload. */
    override val isReady: Boolean get() = hasLocalUri

    /** The same media with [image] in place of its image. */
    fun withImage(image: Image): MediaWithImage
}
