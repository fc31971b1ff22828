package com.opera.hype.chat.protocol

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Reads the arguments of a `message` command as the class of its "type" field (a [MessageType]
 * id). A type this client has no arguments class for (encrypted messages among them: their class
 * stays out of this build) fails with JsonParseException.
 */
class MessageCommandArgsDeserializer : JsonDeserializer<MessageArgs> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): MessageArgs {
        val type = json.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString
            ?: throw JsonParseException("Message without a type: $json")
        val argsClass: Class<out MessageArgs> = when (MessageType.fromCommand(type)) {
            MessageType.TEXT -> ContentMessageArgs.Text::class.java
            MessageType.MEDIA -> ContentMessageArgs.Media::class.java
            MessageType.EDIT_TEXT -> ActionMessageArgs.Edit::class.java
            MessageType.LIKE -> ActionMessageArgs.Like::class.java
            MessageType.REACTION -> ActionMessageArgs.Reaction::class.java
            MessageType.DELETE -> ActionMessageArgs.Delete::class.java
            MessageType.DELETE_ALL -> ActionMessageArgs.DeleteAll::class.java
            MessageType.ACK -> ActionMessageArgs.Ack::class.java
            MessageType.COMPOSE_STATUS -> ActionMessageArgs.Compose::class.java
            else -> throw JsonParseException("Unsupported message type: $type")
        }
        return context.deserialize(json, argsClass)
    }
}
