/*
 * Converts UserIdRequest to and from JSON. A bit mask records whether android_id was present, so
 * an absent key gets the class default while an explicit null stays null. toJson passes a null
 * value on to the writer, which decides whether to keep the pair.
 */
package com.opera.app.sports.api.data

import java.lang.reflect.Constructor

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class UserIdRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserIdRequest>() {

    /**
     * Holds the defaults constructor, found by reflection the first time it is needed. If two
     * callers race on that first use, each may look it up, and the later write replaces the
     * earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<UserIdRequest>? = null

    private val options = JsonReader.Options.of("android_id")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "androidId")

    override fun fromJson(reader: JsonReader): UserIdRequest {
        reader.beginObject()
        var androidId: String? = null
        // All bits set means every defaultable parameter is still missing. Bit 0 stands for
        // androidId.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    androidId = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 marks android_id as seen, even when its value was null: -1
                    // and -2 gives -2.
                    mask0 = mask0 and -2
                }
            }
        }
        reader.endObject()
        // A mask of -2 means the key was present, so the plain constructor takes the parsed value.
        // For example, {} leaves the mask at -1 and takes the reflective branch.
        return if (mask0 == -2) {
            UserIdRequest(
                androidId = androidId
            )
        } else {
            // Missing fields get their defaults through the synthetic defaults constructor
            val localConstructor: Constructor<UserIdRequest> = this.constructorRef
                ?: UserIdRequest::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(androidId, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UserIdRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android_id")
        nullableStringAdapter.toJson(writer, value.androidId)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(35) { append("GeneratedJsonAdapter(UserIdRequest)") }
}
