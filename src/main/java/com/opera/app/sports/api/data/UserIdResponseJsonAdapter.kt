/*
 * Converts UserIdResponse to and from JSON under the single key device_id. Parsing records in
 * mask0 whether the key appeared. It then picks either the plain constructor or a defaults
 * constructor found by reflection and cached after its first use.
 */
package com.opera.app.sports.api.data

import java.lang.reflect.Constructor

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class UserIdResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserIdResponse>() {

    /**
     * Shared across calls and marked volatile, so a constructor stored by one thread is seen by
     * others.
     */
    @Volatile
    private var constructorRef: Constructor<UserIdResponse>? = null

    private val options = JsonReader.Options.of("device_id")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): UserIdResponse {
        reader.beginObject()
        var userId: String? = null
        // Bit 0 set means userId has not been read yet.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    // Any occurrence of the key, a null value included, clears bit 0, so the mask
                    // becomes -2.
                    mask0 = mask0 and -2
                }
            }
        }
        reader.endObject()
        // The declared default is null, so {} and {"device_id":null} both give a null userId. The
        // first has mask -1 and uses the defaults constructor; the second has mask -2 and uses the
        // plain constructor.
        return if (mask0 == -2) {
            UserIdResponse(
                userId = userId
            )
        } else {
            // Missing fields get their defaults through the synthetic defaults constructor
            val localConstructor: Constructor<UserIdResponse> = this.constructorRef
                ?: UserIdResponse::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter of the defaults constructor.
            localConstructor.newInstance(userId, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UserIdResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(36) { append("GeneratedJsonAdapter(UserIdResponse)") }
}
