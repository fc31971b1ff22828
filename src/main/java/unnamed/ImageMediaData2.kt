package unnamed

import com.opera.hype.image.Image
import com.opera.hype.media.MediaRecord

/**
 * A typed media that carries an image (photo, sticker, link preview with a picture): what the
 * uploader and the media store need to upload it and to store the uploaded image.
 */
interface ImageMediaData2 {
    val media: MediaRecord
    val image: Image
    val previewImage: Image
    val hasLocalUri: Boolean
    val hasUploadId: Boolean

    /** The same media with [image] in place of its image. */
    fun withImage(image: Image): ImageMediaData2
}
