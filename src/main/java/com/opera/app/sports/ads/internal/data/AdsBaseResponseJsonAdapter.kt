/*
 * Converts AdsBaseResponse to and from JSON with Moshi. fromJson walks the object key by key and
 * hands each known value to the nullable string adapter. It records in a bit mask which properties
 * were seen. Afterwards it calls either the plain constructor or, when a key was missing, the
 * Kotlin default-argument constructor, which it finds by reflection and caches in constructorRef0.
 * toJson writes "ret" then "msg".
 */
package com.opera.app.sports.ads.internal.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdsBaseResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AdsBaseResponse>() {

    /**
     * The position of each key in this list is the index selectName returns: "ret" is 0 and "msg"
     * is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ret", "msg")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "ret")

    /**
     * This is looked up only when first needed and without a lock, so racing threads may each look
     * it up and store the same constructor.
     */
    @Volatile
    private var constructorRef0: Constructor<AdsBaseResponse>? = null

    override fun fromJson(reader: JsonReader): AdsBaseResponse {
        // Each cleared bit marks a property read from JSON; unset ones take their defaults.
        var mask0: Int = -1
        var ret: String? = null
        var msg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped together with their values, so extra fields
            // in the JSON do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    ret = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so it means both keys were present. For JSON
        // with only "ret" the mask is 0xfffffffe, and the reflective path lets msg take its null
        // default.
        if (mask0 == 0xfffffffc.toInt()) {
            return AdsBaseResponse(ret, msg)
        } else {
            var constructorRef = this.constructorRef0
            if (constructorRef == null) {
                constructorRef = AdsBaseResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef0 = constructorRef
            }

            return constructorRef.newInstance(ret, msg, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdsBaseResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        } else {
            writer.beginObject()
            writer.name("ret")
            nullableStringAdapter.toJson(writer, value_.ret)
            writer.name("msg")
            nullableStringAdapter.toJson(writer, value_.msg)
            writer.endObject()
        }
    }

    override fun toString(): String =
        buildString(37) { append("GeneratedJsonAdapter(").append("AdsBaseResponse").append(')') }
}
