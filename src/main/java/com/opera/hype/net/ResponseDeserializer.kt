/*
 * Reads a response encoded as a JSON array of id, success flag and optional data. On success, the
 * third element is kept as data. On failure, it becomes the error: if absent, the error is null; a
 * string becomes an Error with code 6000; an object is deserialized as Error. Anything else,
 * including numbers, booleans, arrays or JSON null, raises JsonParseException.
 */
package com.opera.hype.net

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type
import unnamed.ResponseData as Response

class ResponseDeserializer : JsonDeserializer<Response> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Response {
        val rec = json.asJsonArray
        val id = rec[0].asLong
        val success = rec[1].asBoolean
        // For example, `[5, false]` has size 2, so data is null and the error is null.
        val data = if (rec.size() > 2) rec[2] else null
        return when {
            success -> Response(id, success, data)
            data == null -> Response(id, success, error = null)
            data is JsonPrimitive -> {
                if (!data.asJsonPrimitive.isString) {
                    throw JsonParseException("Error field must be string or object, got $data")
                }
                Response(id, success, error = Error(6000, data.asString))
            }
            data is JsonObject -> Response(id, success, error = context.deserialize<Error>(data, Error::class.java))
            else -> throw JsonParseException("Error field must be string or object, got $data")
        }
    }

}
