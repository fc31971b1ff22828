/*
 * Link previews are kept as media data and sent as protocol data in the same shape. Only the image
 * needs converting or checking.
 */
package com.opera.hype.linkpreview

import androidx.annotation.Keep
import com.opera.hype.image.Image
import com.opera.hype.media.MediaData
import com.opera.hype.media.MediaRecord
import com.opera.hype.media.MediaType
import com.opera.hype.media.protocol.MediaProtocolData

/** The preview of a link in a message: the page's title and description, its address and image. */
@Keep
data class LinkPreviewMediaData(
    val title: String,
    val description: String? = null,
    val link: String,
    val image: Image? = null,
) : MediaData(MediaType.Kind.LINK_PREVIEW.mediaType), MediaProtocolData {

    /**
     * Builds the media record through MediaProtocolData's own toMedia.
     */
    override fun toMedia(): MediaRecord = super<MediaProtocolData>.toMedia()

    @Throws(MediaProtocolData.InvalidException::class)
    override fun validate() {
        // Only the image is checked; a preview without an image always passes.
        image?.validate()
    }

    override fun toMediaData(): LinkPreviewMediaData = this

    /**
     * The text fields are unchanged; a null image stays null.
     */
    override fun toProtocolData(): LinkPreviewMediaData = copy(image = image?.toProtocolData())
}
