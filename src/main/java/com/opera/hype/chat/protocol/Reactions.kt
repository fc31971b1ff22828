package com.opera.hype.chat.protocol

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import com.opera.hype.message.ChatMessage
import unnamed.ReactionCounter
import unnamed.ReactionType

/** The reactions of a message as the chat protocol carries them. */
object Reactions {

    /** How many reactions of each type a message has; sent as an object keyed by the type's key. */
    data class Counts(val counts: Map<ReactionType, Int>) {

        /** One counter row per reaction type of the message. */
        fun toReactionCounters(messageId: ChatMessage.MessageId): List<ReactionCounter> =
            counts.map { (type, count) -> ReactionCounter(messageId, type, count, 0) }

        object JsonAdapter : JsonSerializer<Counts>, JsonDeserializer<Counts> {
            override fun serialize(src: Counts, type: Type, context: JsonSerializationContext): JsonElement {
                val json = JsonObject()
                for ((reaction, count) in src.counts) {
                    json.addProperty(reaction.key, count)
                }
                return json
            }

            override fun deserialize(src: JsonElement, type: Type, context: JsonDeserializationContext): Counts =
                Counts(src.asJsonObject.entrySet().associate { (key, count) -> ReactionType(key) to count.asInt })
        }
    }
}
