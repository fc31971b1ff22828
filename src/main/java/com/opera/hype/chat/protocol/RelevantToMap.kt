package com.opera.hype.chat.protocol

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.opera.hype.message.ChatMessage.ReactionSelection
import java.lang.reflect.Type
import java.util.Locale
import unnamed.RelevanceType

/**
 * The users a message is relevant to, by kind: those it mentions and the author of the message it
 * replies to. Sent as an object keyed by the kind's name.
 */
data class RelevantToMap(val entries: Map<RelevanceType, RelevantToEntry>) {

    companion object {
        /** Null when the message mentions nobody and replies to no known user. */
        fun create(encodedUserIds: Set<String>?, replyTo: ReactionSelection?): RelevantToMap? {
            val entries = LinkedHashMap<RelevanceType, RelevantToEntry>()
            if (!encodedUserIds.isNullOrEmpty()) {
                entries[RelevanceType.RelevanceKind.MENTION.lazyType.value] = RelevantToEntry(encodedUserIds)
            }
            replyTo?.userId?.let {
                entries[RelevanceType.RelevanceKind.REPLY.lazyType.value] = RelevantToEntry(setOf(it))
            }
            return if (entries.isEmpty()) null else RelevantToMap(entries)
        }
    }

    object JsonAdapter : JsonSerializer<RelevantToMap>, JsonDeserializer<RelevantToMap> {
        override fun serialize(src: RelevantToMap, type: Type, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()
            for ((kind, entry) in src.entries) {
                json.add(kind.asString, context.serialize(entry, RelevantToEntry::class.java))
            }
            return json
        }

        override fun deserialize(src: JsonElement, type: Type, context: JsonDeserializationContext): RelevantToMap =
            RelevantToMap(src.asJsonObject.entrySet().associate { (kind, entry) ->
                RelevanceType(kind.lowercase(Locale.ENGLISH)) to
                    context.deserialize<RelevantToEntry>(entry, RelevantToEntry::class.java)
            })
    }
}
