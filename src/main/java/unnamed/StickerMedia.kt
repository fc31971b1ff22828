/*
 * Wraps a media record whose payload is sticker data and exposes the sticker's image through the
 * shared image-media interface. Replacing the image copies the data and the record into a new
 * instance, leaving this one unchanged. Equality and hashing depend only on the wrapped record.
 */
package unnamed

import com.opera.hype.image.Image
import com.opera.hype.media.MediaRecord
import com.opera.hype.media.TypedMedia
import com.opera.hype.sticker.StickerMediaData

public class StickerMedia(override val media: MediaRecord) :
    TypedMedia<StickerMediaData>(media, StickerMediaData::class), MediaWithImage {

    public constructor(data: StickerMediaData) : this(MediaRecord(data))

    /**
     * Throws NullPointerException during construction if the record has no external ID.
     */
    public val mediaKey: String = externalId!!

    /** Stickers stored later come later: the order of the user's own set, newest first. */
    public val sortOrder: Long get() = mediaId

    /**
     * Read once at construction; previewImage returns this same image.
     */
    override val image: Image = mediaData.image

    override val previewImage: Image get() = image

    override val hasLocalUri: Boolean get() = image.localUri != null

    override val hasUploadId: Boolean get() = image.uploadId != null

    override fun withImage(image: Image): MediaWithImage {
        val updatedData = mediaData.copy(image = image)
        return StickerMedia(media.copy(data = updatedData))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickerMedia) return false

        if (media != other.media) return false

        return true
    }

    override fun hashCode(): Int {
        return media.hashCode()
    }

    override fun toString(): String {
        return "StickerMedia(media=$media)"
    }
}
