/*
 * Defines the user_data request, which sends a list of key strings to the server, and the typed
 * Response it expects back. Request receives the Args and Response's class as its response type.
 * Response has one nullable field per wire key, and its nested Deserializer fills each field
 * separately through the Gson context, so one malformed entry leaves only that field null.
 */
package com.opera.hype.account.protocol

import com.opera.hype.club.protocol.ClubData
import com.opera.hype.meme.protocol.MemeTemplateData
import com.opera.hype.net.Command
import com.opera.hype.net.Request
import com.opera.hype.sticker.protocol.StickerData
import com.opera.hype.sticker.protocol.StickerSetData
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import unnamed.Logger
import com.google.gson.reflect.TypeToken

class UserData(override val args: Args) : Request<UserData.Response>(
        NAME,
        args,
        responseType = Response::class.java
) {
    /**
     * Convenience constructor that wraps a plain key list in Args.
     */
    constructor(keys: List<String>) : this(Args(keys))

    companion object {
        const val NAME = "user_data"

        // Holds five key strings; KEY_MY_STICKERS is not among them. The later constants can be
        // used here because const vals are inlined at compile time.
        val KEYS = setOf(KEY_BUDDIES, KEY_STICKERS_SETS, KEY_MEME_TEMPLATES, KEY_CLUBS, KEY_CHANNELS)

        const val KEY_BUDDIES = "buddies"
        const val KEY_MY_STICKERS = "my_stickers"
        const val KEY_STICKERS_SETS = "sticker_sets"
        const val KEY_MEME_TEMPLATES = "meme_templates"
        const val KEY_CLUBS = "clubs"
        const val KEY_CHANNELS = "channels"

    }


    data class Args(val keys: List<String>?) : Command.Args {
        /**
         * The masked flag is ignored, so the output is the data class toString either way.
         */
        override fun asString(masked: Boolean) = toString()
    }

    /**
     * Each SerializedName maps a property to its wire key, and every field defaults to null so a
     * key absent from the reply stays null.
     */
    data class Response(
            @SerializedName(KEY_STICKERS_SETS) val stickerSets: List<StickerSetData>? = null,
            @SerializedName(KEY_MEME_TEMPLATES) val memeTemplates: List<MemeTemplateData>? = null,
            @SerializedName(KEY_BUDDIES) val buddies: Map<String, Int>? = null,
            @SerializedName(KEY_MY_STICKERS) val stickers: Map<String, StickerData>? = null,
            @SerializedName(KEY_CLUBS) val clubs: List<ClubData>? = null,
            @SerializedName(KEY_CHANNELS) val channels: List<ClubData>? = null
    ) {
        class Deserializer : JsonDeserializer<Response> {
            /**
             * Anonymous TypeToken subclasses keep the full generic type, such as Map<String, Int>,
             * which a class literal would lose to erasure.
             */
            private val buddiesMapType = object : TypeToken<Map<String, Int>>() {}
            private val stickerSetsMapType = object : TypeToken<List<StickerSetData>>() {}
            private val memeTemplatesMapType = object : TypeToken<List<MemeTemplateData>>() {}
            private val stickersMapType = object : TypeToken<Map<String, StickerData>>() {}
            private val clubsMapType = object : TypeToken<List<ClubData>>() {}
            private val channelsMapType = object : TypeToken<List<ClubData>>() {}

            /**
             * Builds the Response one key at a time, so a bad "clubs" entry yields clubs = null
             * while the other fields still parse.
             */
            override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Response? = try {
                json.asJsonObject.let { obj ->
                    Response(
                            buddies = obj.optGetOrNull(context, KEY_BUDDIES, buddiesMapType),
                            stickerSets = obj.optGetOrNull(context, KEY_STICKERS_SETS, stickerSetsMapType),
                            stickers = obj.optGetOrNull(context, KEY_MY_STICKERS, stickersMapType),
                            memeTemplates = obj.optGetOrNull(context, KEY_MEME_TEMPLATES, memeTemplatesMapType),
                            clubs = obj.optGetOrNull(context, KEY_CLUBS, clubsMapType),
                            channels = obj.optGetOrNull(context, KEY_CHANNELS, channelsMapType)
                    )
                }
            } catch (e: JsonParseException) {
                // Logs the failure and returns null for the whole response instead of throwing.
                Logger.tagged("Net/Register").log(e, "Couldn't deserialize user data")
                null
            }

            // Missing or unparsable entries yield null instead of failing the whole response
            private inline fun <reified T> JsonObject.optGetOrNull(
                    context: JsonDeserializationContext,
                    key: String,
                    typeToken: TypeToken<*>
            ): T? = try {
                get(key)?.let {
                    // Deserializes with the token's full generic type so elements become
                    // StickerData and similar objects; the cast to T checks only the erased class.
                    context.deserialize<Any>(it, typeToken.type) as T?
                }
            } catch (e: JsonParseException) {
                null
            }
        }
    }
}
