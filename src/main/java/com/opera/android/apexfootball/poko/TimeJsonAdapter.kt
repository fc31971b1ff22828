/*
 * Converts Time to and from a JSON object by matching each key against a fixed table of ten names
 * and passing its value through one shared Double adapter. fromJson records in a bit mask which
 * keys it saw. When all ten arrive it calls the Time constructor directly; otherwise it passes the
 * mask to Kotlin's default-argument constructor, which it finds once by reflection and caches.
 * toJson writes the ten keys back in the same order.
 */
package com.opera.android.apexfootball.poko

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TimeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Time>() {
    /**
     * The order here sets the indexes selectName returns, so index i in fromJson, bit 1 shl i in
     * the mask and the constructor argument order must stay aligned with this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "start",
        "first_half",
        "first_half_extended",
        "second_half",
        "second_half_extended",
        "first_half_extra",
        "first_half_extra_extended",
        "second_half_extra",
        "second_half_extra_extended",
        "current",
    )

    /**
     * A single boxed-Double adapter serves all ten fields, and Moshi's built-in one reads a JSON
     * null as null. The "start" argument only labels error messages.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        kotlin.Double::class.javaObjectType,
        emptySet(),
        "start",
    )

    /**
     * Filled on the first fromJson call that lacks a key. If two threads race, each looks up and
     * stores the same constructor.
     */
    @Volatile
    private var timeConstructor: Constructor<Time>? = null

    override fun fromJson(reader: JsonReader): Time {
        var start: Double? = null
        var firstHalf: Double? = null
        var firstHalfExtended: Double? = null
        var secondHalf: Double? = null
        var secondHalfExtended: Double? = null
        var firstHalfExtra: Double? = null
        var firstHalfExtraExtended: Double? = null
        var secondHalfExtra: Double? = null
        var secondHalfExtraExtended: Double? = null
        var current: Double? = null

        // Starts with all bits set, and reading key i clears bit i. A bit still set at the end
        // marks a parameter that takes its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    start = doubleAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    firstHalf = doubleAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    firstHalfExtended = doubleAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    secondHalf = doubleAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    secondHalfExtended = doubleAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    firstHalfExtra = doubleAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    firstHalfExtraExtended = doubleAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    secondHalfExtra = doubleAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    secondHalfExtraExtended = doubleAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    current = doubleAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next read would meet it where a
                    // name is expected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFC00 is -1 with the low ten bits cleared, meaning every key was seen. Example:
        // JSON with only start and current clears bits 0 and 9, leaving 0xFFFFFDFE, so the else
        // branch runs.
        if (mask == 0xFFFFFC00.toInt()) {
            return Time(
                start = start,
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
            // The argument type list must match Kotlin's synthetic constructor exactly (ten
            // Doubles, an Int mask, a marker), or getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<Time> = timeConstructor ?: Time::class.java.getDeclaredConstructor(
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { timeConstructor = it }

            // Parameters whose mask bit is still set ignore the passed value and use their
            // declared default; null fills the marker slot.
            return localConstructor.newInstance(
                start,
                firstHalf,
                firstHalfExtended,
                secondHalf,
                secondHalfExtended,
                firstHalfExtra,
                firstHalfExtraExtended,
                secondHalfExtra,
                secondHalfExtraExtended,
                current,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Time?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten names are written even for null values; a JsonWriter without serializeNulls
        // drops a null together with its name.
        writer.beginObject()
        writer.name("start")
        doubleAdapter.toJson(writer, value.start)

        writer.name("first_half")
        doubleAdapter.toJson(writer, value.firstHalf)

        writer.name("first_half_extended")
        doubleAdapter.toJson(writer, value.firstHalfExtended)

        writer.name("second_half")
        doubleAdapter.toJson(writer, value.secondHalf)

        writer.name("second_half_extended")
        doubleAdapter.toJson(writer, value.secondHalfExtended)

        writer.name("first_half_extra")
        doubleAdapter.toJson(writer, value.firstHalfExtra)

        writer.name("first_half_extra_extended")
        doubleAdapter.toJson(writer, value.firstHalfExtraExtended)

        writer.name("second_half_extra")
        doubleAdapter.toJson(writer, value.secondHalfExtra)

        writer.name("second_half_extra_extended")
        doubleAdapter.toJson(writer, value.secondHalfExtraExtended)

        writer.name("current")
        doubleAdapter.toJson(writer, value.current)

        writer.endObject()
    }

    /**
     * The capacity 26 is exactly the length of the appended text.
     */
    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Time)") }
}
