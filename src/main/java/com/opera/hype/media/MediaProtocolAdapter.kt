/*
 * Converts protocol media payloads between JSON and typed objects for Gson, choosing the concrete
 * class from the "type" member on read and from the object's type on write. Both directions call
 * validate() and turn an InvalidException into a JsonParseException, so invalid media is rejected
 * whether it is read or written. Unrecognised types are kept as raw JSON.
 */
package com.opera.hype.media

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.opera.hype.gif.TenorGifMediaData
import com.opera.hype.image.ImageMediaData
import com.opera.hype.linkpreview.LinkPreviewMediaData
import com.opera.hype.media.protocol.MediaProtocolData
import com.opera.hype.meme.MemeMediaData
import com.opera.hype.sticker.StickerMediaData
import java.lang.reflect.Type
import java.util.Locale

class MediaProtocolAdapter :
    JsonDeserializer<MediaProtocolData>,
    JsonSerializer<MediaProtocolData>
{
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): MediaProtocolData {
        // The type is lowercased before MediaType is built because its constructor rejects
        // mixed-case strings; a missing type member throws rather than yielding UNKNOWN.
        val type = MediaType(json.asJsonObject["type"].asString.lowercase(Locale.ENGLISH))
        val data: MediaProtocolData = when (type.asEnum) {
            MediaType.Kind.UNKNOWN ->
                UnknownMediaData(json)
            // This cast throws ClassCastException unless the concrete class implements
            // MediaProtocolData.
            MediaType.Kind.IMAGE ->
                context.deserialize<Any>(json, ImageMediaData::class.java) as MediaProtocolData
            MediaType.Kind.STICKER ->
                context.deserialize<Any>(json, StickerMediaData::class.java) as MediaProtocolData
            MediaType.Kind.LINK_PREVIEW ->
                context.deserialize<Any>(json, LinkPreviewMediaData::class.java) as MediaProtocolData
            MediaType.Kind.MEME ->
                context.deserialize(json, MemeMediaData::class.java)
            MediaType.Kind.GIF_TENOR ->
                context.deserialize(json, TenorGifMediaData::class.java)
        }
        // Validation runs on the finished concrete object, so it applies whatever checks that
        // class defines; wrapping the exception leaves Gson callers with one exception type to
        // catch.
        try {
            data.validate()
        } catch (exception: MediaProtocolData.InvalidException) {
            throw JsonParseException(exception)
        }

        return data
    }

    override fun serialize(
        src: MediaProtocolData,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Validating before writing means an invalid object is never serialized, and the failure
        // is still reported as a JsonParseException.
        try {
            src.validate()
        } catch (exception: MediaProtocolData.InvalidException) {
            throw JsonParseException(exception)
        }
        return when (src.type.asEnum) {
            MediaType.Kind.UNKNOWN -> (src as UnknownMediaData).data
            MediaType.Kind.IMAGE -> context.serialize(src, ImageMediaData::class.java)
            MediaType.Kind.STICKER -> context.serialize(src, StickerMediaData::class.java)
            MediaType.Kind.LINK_PREVIEW -> context.serialize(src, LinkPreviewMediaData::class.java)
            MediaType.Kind.MEME -> context.serialize(src, MemeMediaData::class.java)
            MediaType.Kind.GIF_TENOR -> context.serialize(src, TenorGifMediaData::class.java)
        }
    }
}
