/*
 * Represents a sticker that acts as both the app's media data and its protocol data, so one object
 * serves both sides of the conversion. Validation checks only the image, and the protocol form
 * differs from this one only in its image.
 */
package com.opera.hype.sticker

import androidx.annotation.Keep
import com.opera.hype.image.Image
import com.opera.hype.media.MediaData
import com.opera.hype.media.MediaRecord
import com.opera.hype.media.MediaType
import com.opera.hype.media.protocol.MediaProtocolData

@Keep
data class StickerMediaData(
        val id: String,
        val isPrivate: Boolean = false,
        val image: Image
) : MediaData(MediaType.Kind.STICKER.mediaType), MediaProtocolData {

    override val externalId: String
        get() = id

    /**
     * This points toMedia explicitly at the MediaProtocolData implementation.
     */
    @Suppress("RedundantOverride")
    override fun toMedia(): MediaRecord {
        return super<MediaProtocolData>.toMedia()
    }

    @Throws(MediaProtocolData.InvalidException::class)
    override fun validate() {
        image.validate()
    }

    override fun toMediaData(): StickerMediaData = this

    override fun toProtocolData(): StickerMediaData {
        // copy keeps id and isPrivate and replaces only the image with its protocol form.
        return copy(image = image.toProtocolData())
    }

}
