/*
 * Converts message ids to and from JSON as bare strings, and maps a JSON null to a null id in both
 * directions so that optional id fields round-trip.
 */
package com.opera.hype.chat.protocol

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.opera.hype.message.ChatMessage.MessageId

/** A message id travels as its plain string value. */
class MessageIdAdapter : TypeAdapter<MessageId>() {
    override fun write(out: JsonWriter, value: MessageId?) {
        if (value == null) out.nullValue() else out.value(value.value)
    }

    override fun read(reader: JsonReader): MessageId? =
        if (reader.peek() == JsonToken.NULL) {
            // The null token has to be consumed, or the reader stays on it.
            reader.nextNull()
            null
        } else {
            MessageId(reader.nextString())
        }
}
