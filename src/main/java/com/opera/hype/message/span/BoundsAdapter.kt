/*
 * Converts TextSpan.Bounds to and from a two-element JSON array of start and end, so Bounds(3, 7)
 * is written as [3,7] and read back unchanged.
 */
package com.opera.hype.message.span

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class BoundsAdapter : JsonSerializer<TextSpan.Bounds>, JsonDeserializer<TextSpan.Bounds> {
    companion object {

        /**
         * Accepts only JSON numbers: a string such as "5" fails the isNumber check and throws, and
         * a non-primitive element fails inside asJsonPrimitive.
         */
        fun readInt(d: JsonElement): Int {
            if (d.asJsonPrimitive.isNumber) {
                return d.asInt
            }
            throw IllegalStateException("Not an int: $d")
        }
    }

    override fun deserialize(src: JsonElement, type: Type, context: JsonDeserializationContext): TextSpan.Bounds {
        val input = src.asJsonArray
        // Any other length, including an empty array, is rejected rather than padded or truncated.
        if (input.size() != 2) throw IllegalStateException("TextSpan.Bounds array size must be 2")
        return TextSpan.Bounds(readInt(input[0]), readInt(input[1]))
    }

    override fun serialize(src: TextSpan.Bounds, type: Type, context: JsonSerializationContext): JsonElement {
        val out = JsonArray(2)
        out.add(JsonPrimitive(src.start))
        out.add(JsonPrimitive(src.end))
        return out
    }
}
