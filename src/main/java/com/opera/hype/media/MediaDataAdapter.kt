/*
 * Converts media payloads between JSON and typed media objects for Gson, based on the JSON "type"
 * member. On read, the type string is lowercased, wrapped in a MediaType, and its kind picks the
 * concrete class. On write, the object's own type picks the class. Unrecognised types keep their
 * raw JSON, so they are written back unchanged.
 */
package com.opera.hype.media

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.opera.hype.gif.TenorGifMediaData
import com.opera.hype.image.ImageMediaData
import com.opera.hype.linkpreview.LinkPreviewMediaData
import com.opera.hype.meme.MemeMediaData
import com.opera.hype.sticker.StickerMediaData
import java.lang.reflect.Type
import java.util.Locale

class MediaDataAdapter :
    JsonDeserializer<MediaData>,
    JsonSerializer<MediaData>
{
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): MediaData {
        // Lowercasing first satisfies MediaType's rule against non-lowercase strings, so "Image"
        // maps to IMAGE; a missing or non-string type member throws here instead of becoming
        // UNKNOWN.
        val type = MediaType(json.asJsonObject["type"].asString.lowercase(Locale.ENGLISH))
        return when (type.asEnum) {
            MediaType.Kind.UNKNOWN -> UnknownMediaData(json)
            MediaType.Kind.IMAGE -> context.deserialize(json, ImageMediaData::class.java)
            MediaType.Kind.STICKER -> context.deserialize(json, StickerMediaData::class.java)
            MediaType.Kind.LINK_PREVIEW -> context.deserialize(json, LinkPreviewMediaData::class.java)
            MediaType.Kind.MEME -> context.deserialize(json, MemeMediaData::class.java)
            MediaType.Kind.GIF_TENOR -> context.deserialize(json, TenorGifMediaData::class.java)
        }
    }

    override fun serialize(
        src: MediaData,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return when (src.type.asEnum) {
            // Every UNKNOWN-typed object must be an UnknownMediaData, or this cast throws; its
            // stored JSON is returned as is.
            MediaType.Kind.UNKNOWN -> (src as UnknownMediaData).data
            MediaType.Kind.IMAGE -> context.serialize(src, ImageMediaData::class.java)
            MediaType.Kind.STICKER -> context.serialize(src, StickerMediaData::class.java)
            MediaType.Kind.LINK_PREVIEW -> context.serialize(src, LinkPreviewMediaData::class.java)
            MediaType.Kind.MEME -> context.serialize(src, MemeMediaData::class.java)
            MediaType.Kind.GIF_TENOR -> context.serialize(src, TenorGifMediaData::class.java)
        }
    }
}
