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
        gsonBuilder.registerTypeAdapter(MessageArgs::class.java, MessageCommandArgsDeserializer())
        gsonBuilder.registerTypeAdapter(MessageId::class.java, MessageIdAdapter())
        gsonBuilder.registerTypeAdapter(RelevantToMap::class.java, RelevantToMap.JsonAdapter)
        gsonBuilder.registerTypeAdapter(RelevanceType::class.java, RelevanceType.RelevanceTypeAdapter)
        gsonBuilder.registerTypeAdapter(ChatAdapters::class.java, ChatAdapters.JsonAdapter)
        gsonBuilder.registerTypeAdapter(Reactions.Counts::class.java, Reactions.Counts.JsonAdapter)
    }
}
