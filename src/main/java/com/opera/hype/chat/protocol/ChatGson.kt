/*
 * Registers the adapters the chat protocol needs on a GsonBuilder, so it must run before the
 * builder's build() for them to take effect. MessageArgs is read through
 * MessageCommandArgsDeserializer. Ids, maps, previews, media data and text spans use their own
 * adapters. Several types that wrap a single string share the private StringValueAdapter. Complex
 * map key serialization is switched on so that maps keyed by these types write their keys through
 * the adapters.
 */
package com.opera.hype.chat.protocol

import com.opera.hype.message.ChatMessage.MessageId
import com.opera.hype.image.Image
import com.opera.hype.media.MediaProtocolAdapter
import com.opera.hype.media.protocol.MediaProtocolData
import com.opera.hype.message.span.BoundsAdapter
import com.opera.hype.message.span.TextSpan
import com.opera.hype.message.span.TextSpanAdapter
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.opera.hype.media.MediaType
import com.opera.hype.message.span.TextSpanType
import java.lang.reflect.Type
import java.util.Locale
import unnamed.Permission
import unnamed.ReactionType
import unnamed.RelevanceType

object ChatGson {
    fun registerTypeAdapters(gsonBuilder: GsonBuilder) {
        gsonBuilder.registerTypeAdapter(MessageArgs::class.java, MessageCommandArgsDeserializer())
        gsonBuilder.registerTypeAdapter(MessageId::class.java, MessageIdAdapter())
        gsonBuilder.registerTypeAdapter(RelevantToMap::class.java, RelevantToMap.JsonAdapter)
        gsonBuilder.registerTypeAdapter(RelevanceType::class.java, RelevanceType.RelevanceTypeAdapter)
        gsonBuilder.registerTypeAdapter(Image.Preview::class.java, Image.Preview.PreviewJsonAdapter)
        gsonBuilder.registerTypeAdapter(Reactions.Counts::class.java, Reactions.Counts.JsonAdapter)
        gsonBuilder.registerTypeAdapter(MediaProtocolData::class.java, MediaProtocolAdapter())
        gsonBuilder.registerTypeAdapter(TextSpan::class.java, TextSpanAdapter())
        gsonBuilder.registerTypeAdapter(TextSpan.Bounds::class.java, BoundsAdapter())
        // Types that wrap one string travel as that string (the adapters above read "type" as a string).
        gsonBuilder.registerTypeAdapter(MediaType::class.java,
            StringValueAdapter(MediaType::asString) { MediaType(it.lowercase(Locale.ENGLISH)) })
        // Incoming names are lowercased with the English locale, so "IMAGE" and "image" both build
        // the same value. Output keeps whatever asString returns.
        gsonBuilder.registerTypeAdapter(TextSpanType::class.java,
            StringValueAdapter(TextSpanType::asString) { TextSpanType(it.lowercase(Locale.ENGLISH)) })
        // Reaction keys are taken exactly as sent, with no lowercasing.
        gsonBuilder.registerTypeAdapter(ReactionType::class.java, StringValueAdapter(ReactionType::key) { ReactionType(it) })
        // A permission is its id (Permission.PermissionConverter), also where it keys a map (a role's overrides).
        gsonBuilder.registerTypeAdapter(Permission::class.java,
            StringValueAdapter(Permission.PermissionConverter::toJsonString, Permission.PermissionConverter::fromString))
        // Without this, Gson writes map keys using toString() rather than the registered adapters.
        gsonBuilder.enableComplexMapKeySerialization()
    }

    /**
     * Two-way adapter that serializes a value as the string from asString and rebuilds it with
     * create. It fits only types whose JSON form is a single string.
     */
    private class StringValueAdapter<T>(private val asString: (T) -> String, private val create: (String) -> T) :
        JsonSerializer<T>, JsonDeserializer<T> {
        override fun serialize(src: T, type: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(asString(src))

        /**
         * A JSON object here makes json.asString throw. A JSON number is read as its text and
         * passed to create.
         */
        override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): T =
            create(json.asString)
    }
}
