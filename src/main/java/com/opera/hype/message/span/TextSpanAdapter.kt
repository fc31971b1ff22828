/*
 * Reads and writes TextSpan values by their lowercase "type" field, passing known kinds to Gson as
 * Mention or Style and keeping unrecognised objects as raw JSON.
 */
package com.opera.hype.message.span

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Locale

class TextSpanAdapter : JsonDeserializer<TextSpan>,
    JsonSerializer<TextSpan> {

    override fun deserialize(src: JsonElement, type: Type, context: JsonDeserializationContext): TextSpan {
        val type =
            TextSpanType.TextSpanKind.values().find {
                // Matching ignores case, so "STYLE" selects STYLE; a name with no matching kind
                // maps to UNKNOWN.
                it.asString == src.asJsonObject.get("type").asString.lowercase(Locale.ENGLISH)
            } ?: TextSpanType.TextSpanKind.UNKNOWN
        return when (type) {
            TextSpanType.TextSpanKind.MENTION -> context.deserialize(src, TextSpan.Mention::class.java)
            TextSpanType.TextSpanKind.STYLE -> context.deserialize(src, TextSpan.Style::class.java)
            TextSpanType.TextSpanKind.UNKNOWN -> TextSpan.Unknown(src)
        }
    }

    override fun serialize(src: TextSpan, type: Type, context: JsonSerializationContext): JsonElement {
        // Unknown spans are written back as the exact JSON they were read from.
        return if (src is TextSpan.Unknown) src.data else context.serialize(src)
    }
}
