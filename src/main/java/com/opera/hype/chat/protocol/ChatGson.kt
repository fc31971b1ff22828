package com.opera.hype.chat.protocol

import com.opera.hype.message.ChatMessage.MessageId
import unnamed.ChatAdapters
import com.google.gson.GsonBuilder
import unnamed.RelevanceType

object ChatGson {
    /**
     * Registers this protocol's custom JSON adapters on the given builder, one for each listed
     * type.
     */
    fun registerTypeAdapters(gsonBuilder: GsonBuilder) {
        gsonBuilder.b(MessageCommandArgsDeserializer(), MessageArgs::class.java)
        gsonBuilder.b(MessageIdAdapter(), MessageId::class.java)
        gsonBuilder.b(RelevantToMap.JsonAdapter, RelevantToMap::class.java)
        gsonBuilder.b(RelevanceType.RelevanceTypeAdapter, RelevanceType::class.java)
        gsonBuilder.b(ChatAdapters.JsonAdapter, ChatAdapters::class.java)
        gsonBuilder.b(Reactions.Counts.JsonAdapter, Reactions.Counts::class.java)
    }
}
