/*
 * Mirrors a sticker in the JSON field names of the wire format and converts in both directions.
 * The from function reads a StickerMedia's id and privacy flag from its media data and its upload
 * id and full size from its image. toStickerMediaProtocolData turns those back into a
 * StickerMediaData holding a new Image.
 */
package com.opera.hype.sticker.protocol

import com.opera.hype.image.Image
import com.opera.hype.sticker.StickerMediaData
import com.google.gson.annotations.SerializedName
import unnamed.StickerMedia

data class StickerData(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("upload_id") val uploadId: String,
    @field:SerializedName("full_width") val width: Int,
    @field:SerializedName("full_height") val height: Int,
    @field:SerializedName("is_private") val isPrivate: Boolean
) {
    companion object {
        fun from(sticker: StickerMedia): StickerData {
            return StickerData(
                sticker.mediaData.id,
                sticker.image.uploadId!!,
                sticker.image.width,
                sticker.image.height,
                sticker.mediaData.isPrivate
            )
        }
    }

    fun toStickerMediaProtocolData() = StickerMediaData(
        id = id,
        isPrivate = isPrivate,
        image = Image(
            uploadId = uploadId,
            width = width,
            height = height
        )
    )
}
