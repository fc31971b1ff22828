/*
 * Maps a sticker set as received in JSON to a stored set record plus its stickers, picking one
 * title for the device's default language.
 */
package com.opera.hype.sticker.protocol

import java.util.Locale
import unnamed.PersistedSticker
import com.google.gson.annotations.SerializedName
import unnamed.StickerMedia
import unnamed.StickerSetWithStickers

data class StickerSetData(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("titles") val titles: Map<String, String>,
    @field:SerializedName("is_private") val isPrivate: Boolean,
    @field:SerializedName("stickers") val stickers: List<StickerData>
) {

    fun toStickerSetWithStickers(): StickerSetWithStickers {
        val language = Locale.getDefault().language
        return StickerSetWithStickers(
            set = PersistedSticker(
                id = id,
                title =
                    titles.entries.find { language == Locale(it.key).language }?.value
                        ?: titles["en"] ?: "",
                isPrivate = isPrivate
            ),
            stickers = stickers.map { StickerMedia(it.toStickerMediaProtocolData()) }
        )
    }

}
