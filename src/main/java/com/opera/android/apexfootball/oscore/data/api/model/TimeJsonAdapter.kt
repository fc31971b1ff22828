/*
 * Converts Time to and from JSON, mapping the snake_case keys to its ten properties. While
 * reading, a bitmask records which of the nine optional keys appeared. If all nine appeared, the
 * primary constructor is called. Otherwise the Kotlin defaults constructor is used, found by
 * reflection and cached in constructorRef, so that absent keys take their declared default. A null
 * or missing "start" throws, and unknown keys are skipped. Writing always names all ten keys in
 * declaration order.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Time>() {
    /**
     * Index 0 is "start"; indices 1 to 9 are the optional keys, in the same order as the mask bits
     * 2 to 512 that fromJson clears for them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "first_half", "first_half_extended", "second_half", "second_half_extended", "first_half_extra", "first_half_extra_extended", "second_half_extra", "second_half_extra_extended", "current")

    private val startAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "start")

    /**
     * All nine nullable Long properties share this one adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "firstHalf")

    /**
     * Filled on the first read that is missing an optional key; Volatile makes a constructor
     * stored by one thread visible to later reads on other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Time>? = null

    override fun fromJson(reader: JsonReader): Time {
        var firstHalf: Long? = null
        var firstHalfExtended: Long? = null
        var secondHalf: Long? = null
        var secondHalfExtended: Long? = null
        var firstHalfExtra: Long? = null
        var firstHalfExtraExtended: Long? = null
        var secondHalfExtra: Long? = null
        var secondHalfExtraExtended: Long? = null
        var current: Long? = null
        reader.beginObject()
        var start: Long? = null
        // Starts with every bit set; reading optional key n clears bit n (value 2^n), so a bit
        // still set later means that parameter was absent and should take its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    start = startAdapter.fromJson(reader)
                    if (start == null) {
                        throw Util.unexpectedNull("start", "start", reader)
                    }
                }
                1 -> {
                    firstHalf = nullableLongAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // counts as present and is passed through rather than defaulted.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    firstHalfExtended = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    secondHalf = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    secondHalfExtended = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    firstHalfExtra = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    firstHalfExtraExtended = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    secondHalfExtra = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    secondHalfExtraExtended = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    current = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All optional properties were present, so the primary constructor can be used directly.
        if (mask0 == -1023) {
            // A missing "start" throws here rather than in the loop, after the whole object has
            // been consumed.
            return Time(
                start = start ?: throw Util.missingProperty("start", "start", reader),
                firstHalf = firstHalf,
                firstHalfExtended = firstHalfExtended,
                secondHalf = secondHalf,
                secondHalfExtended = secondHalfExtended,
                firstHalfExtra = firstHalfExtra,
                firstHalfExtraExtended = firstHalfExtraExtended,
                secondHalfExtra = secondHalfExtra,
                secondHalfExtraExtended = secondHalfExtraExtended,
                current = current
            )
        } else {
            // The parameter list is start as a primitive long, the nine boxed Longs, the int mask
            // and Moshi's marker class, matching the synthetic constructor Kotlin generates for
            // default parameters.
            val localConstructor: Constructor<Time> = this.constructorRef
                    ?: Time::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Example: {"start": 100, "current": 5} gives mask0 = -1 and not 512 = -513, so bits 1
            // to 8 stay set and those eight properties take their default null while current is 5;
            // the final null fills the marker parameter.
            return localConstructor.newInstance(
                    start ?: throw Util.missingProperty("start", "start", reader),
                    firstHalf, firstHalfExtended, secondHalf, secondHalfExtended, firstHalfExtra,
                    firstHalfExtraExtended, secondHalfExtra, secondHalfExtraExtended, current,
                    mask0, null)
        }
    }

    /**
     * Every key is named, including keys whose value is null; whether those null entries appear in
     * the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Time?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        startAdapter.toJson(writer, value_.start)
        writer.name("first_half")
        nullableLongAdapter.toJson(writer, value_.firstHalf)
        writer.name("first_half_extended")
        nullableLongAdapter.toJson(writer, value_.firstHalfExtended)
        writer.name("second_half")
        nullableLongAdapter.toJson(writer, value_.secondHalf)
        writer.name("second_half_extended")
        nullableLongAdapter.toJson(writer, value_.secondHalfExtended)
        writer.name("first_half_extra")
        nullableLongAdapter.toJson(writer, value_.firstHalfExtra)
        writer.name("first_half_extra_extended")
        nullableLongAdapter.toJson(writer, value_.firstHalfExtraExtended)
        writer.name("second_half_extra")
        nullableLongAdapter.toJson(writer, value_.secondHalfExtra)
        writer.name("second_half_extra_extended")
        nullableLongAdapter.toJson(writer, value_.secondHalfExtraExtended)
        writer.name("current")
        nullableLongAdapter.toJson(writer, value_.current)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Time").append(')')
    }
}
