/*
 * Defines the contacts_add request, which sends a list of phone hashes and gets back a JSON object
 * that maps each hash to a contact id. Gson builds the response through the attached deserializer
 * rather than by reflection. Both the arguments and the response are masked in log text by
 * default, because toString calls asString(true).
 */
package com.opera.hype.contact.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import unnamed.Loggable

class AddContacts(override val args: Args) : Request<AddContacts.Response>(NAME, args, responseType = Response::class.java) {

    data class Args(val phoneHashes: List<String>) : Command.Args {
        // Masked output only reveals how many hashes are sent
        override fun asString(masked: Boolean) =
            "Args(phoneHashes=${if (masked) "List(${phoneHashes.size})" else phoneHashes.toString()})"

        override fun toString() = asString(true)
    }

    @JsonAdapter(Response.Deserializer::class)
    data class Response(val map: Map<String, String>) : Loggable {
        // Masked output leaves out the keys of the map
        override fun asString(masked: Boolean) =
            "Response(${if (masked) "list=${map.values}" else "map=$map"})"

        override fun toString() = asString(true)

        class Deserializer : JsonDeserializer<Response> {
            override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): Response {
                val map = mutableMapOf<String, String>()
                // Each JSON property becomes one map entry, keyed by hash. If the body is not an
                // object, asJsonObject throws, and if a value is not a primitive, asString throws.
                json.asJsonObject.entrySet().forEach {
                    val phoneHash = it.key
                    val contactId = it.value.asString
                    map[phoneHash] = contactId
                }
                return Response(map)
            }
        }
    }

    companion object {
        const val NAME = "contacts_add"
        const val MAX_COUNT = 100
    }
}
