/*
 * Wraps an Image as both media data and protocol data: the external id is the image's upload id,
 * and protocol conversion and validation are handed to Image.
 */
package com.opera.hype.image

import androidx.annotation.Keep
import com.opera.hype.media.MediaData
import com.opera.hype.media.MediaType
import com.opera.hype.media.protocol.MediaProtocolData

@Keep
data class ImageMediaData(
    val image: Image
) : MediaData(MediaType.Kind.IMAGE.mediaType),
        MediaProtocolData {

    override val externalId get() = image.uploadId

    override fun toMediaData() = this

    internal override fun toProtocolData() = copy(image = image.toProtocolData())

    override fun validate() {
        image.validate()
    }
}
