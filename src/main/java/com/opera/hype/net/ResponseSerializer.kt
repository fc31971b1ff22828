/*
 * Turns a response into the JSON array form sent back over the chat socket, with the id first and
 * the success flag second.
 */
package com.opera.hype.net

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import unnamed.ResponseData as Response

/** Writes a response the way ResponseDeserializer reads it: [id, true, content] or [id, false, error]. */
class ResponseSerializer : JsonSerializer<Response> {
    override fun serialize(response: Response, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonArray().apply {
            add(response.id)
            add(response.success)
            if (response.success) {
                // A success without content, or with JSON null content, gives a two-element array,
                // e.g. [id, true].
                response.content?.takeUnless { it.isJsonNull }?.let { add(it) }
            } else {
                add(context.serialize(response.error))
            }
        }
}
