/*
 * Turns an account update JSON object with "key" and "value" fields into UpdateData.Args. Only the
 * "buddies" key is decoded, into BuddiesValue.
 */
package com.opera.hype.account.protocol

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class AccountDataDeserializer : JsonDeserializer<UpdateData.Args> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): UpdateData.Args? {
        val obj = json.asJsonObject
        val key = obj["key"].asString
        val value = obj["value"]
        val data = when (key) {
            "buddies" -> context.deserialize<UpdateData.BuddiesValue>(value, UpdateData.BuddiesValue::class.java)
            else -> null
        }
        // Any other key gives null, so Gson yields null instead of Args for unknown updates.
        return data?.let { UpdateData.Args(key, it) }
    }
}
