/*
 * Reads and writes Odd objects with Moshi, streaming the object key by key and handing each value
 * to an adapter taken from the shared Moshi instance. fromJson collects every field into a
 * nullable local and skips unknown keys. An explicit null for a non-null field throws as soon as
 * it is read, and a key that never appears throws after the object closes. A bit mask records
 * whether handicap_spread was seen. When it is absent, Odd is built through its default-arguments
 * constructor, which is looked up once by reflection and cached.
 */
package com.opera.android.apexfootball.poko

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OddJsonAdapter(moshi: Moshi) : JsonAdapter<Odd>() {
    /**
     * Key order sets the indices selectName returns, 0 for id through 5 for jump_url, which the
     * when branches below rely on.
     */
    private val options =
        JsonReader.Options.of("id", "name", "value", "delta", "handicap_spread", "jump_url")
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )
    private val floatAdapter = moshi.adapter<Float>(
        Float::class.javaPrimitiveType!!,
        emptySet(),
        "value",
    )
    /**
     * A boxed Float lets handicap_spread hold null, which the primitive float adapter used for
     * value and delta does not.
     */
    private val nullableFloatAdapter = moshi.adapter<Float?>(
        Float::class.javaObjectType,
        emptySet(),
        "handicapSpread",
    )

    @Volatile
    private var constructorRef: Constructor<Odd>? = null

    override fun fromJson(reader: JsonReader): Odd {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var value: Float? = null
        var delta: Float? = null
        var handicapSpread: Float? = null
        var jumpUrl: String? = null
        // Starts with all bits set; clearing bit 4 (value 16) marks handicapSpread, the fifth
        // parameter, as read, since -1 and -17 gives -17.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> value = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__",
                    "value",
                    reader,
                )

                3 -> delta = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delta", "delta", reader)
                4 -> {
                    // An explicit JSON null here is accepted and still clears the bit, so the
                    // direct constructor path runs with handicapSpread = null.
                    handicapSpread = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and -17
                }

                5 -> jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "jumpUrl",
                    "jump_url",
                    reader,
                )
            }
        }
        reader.endObject()
        // With handicap_spread present every value is known; otherwise the default-arguments constructor supplies it.
        return if (mask0 == -17) {
            Odd(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                value = value ?: throw Util.missingProperty("value__", "value", reader),
                delta = delta ?: throw Util.missingProperty("delta", "delta", reader),
                handicapSpread = handicapSpread,
                jumpUrl = jumpUrl ?: throw Util.missingProperty("jumpUrl", "jump_url", reader),
            )
        } else {
            // The synthetic constructor takes the six fields, then the int mask and a marker; a
            // set bit tells it to use that parameter's default.
            val localConstructor = constructorRef ?: Odd::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Float::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // Required fields are checked here as in the other branch, so a missing one throws the
            // same error; the trailing null fills the marker slot.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                value ?: throw Util.missingProperty("value__", "value", reader),
                delta ?: throw Util.missingProperty("delta", "delta", reader),
                handicapSpread,
                jumpUrl ?: throw Util.missingProperty("jumpUrl", "jump_url", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Odd?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        floatAdapter.toJson(writer, value_.value)
        writer.name("delta")
        floatAdapter.toJson(writer, value_.delta)
        writer.name("handicap_spread")
        nullableFloatAdapter.toJson(writer, value_.handicapSpread)
        writer.name("jump_url")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.endObject()
    }

    /**
     * Capacity 25 equals the length of the fixed label.
     */
    override fun toString(): String = buildString(25) { append("GeneratedJsonAdapter(Odd)") }
}
