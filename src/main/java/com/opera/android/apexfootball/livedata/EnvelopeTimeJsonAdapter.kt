/*
 * Converts EnvelopeTime to and from JSON. fromJson walks the object once, matches keys by their
 * index in the options table, and decodes planned_start with a primitive Double adapter and the
 * nine other keys with one shared nullable adapter. Each optional key that appears clears its own
 * bit in a mask. Only when all nine appear is the data class constructor called directly;
 * otherwise a reflective defaults constructor, cached after its first lookup, gets the mask and
 * fills in the rest with null. toJson passes all ten fields to the writer in declaration order.
 */
package com.opera.android.apexfootball.livedata

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EnvelopeTimeJsonAdapter(moshi: Moshi) : JsonAdapter<EnvelopeTime>() {
    /**
     * Each name's position is the index selectName returns, so planned_start is 0 and end is 9;
     * reordering this list would shift every when branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "planned_start", "base_time_1st_half_start", "base_time_1st_half_end",
        "base_time_2nd_half_start", "base_time_2nd_half_end", "extra_time_1st_half_start",
        "extra_time_1st_half_end", "extra_time_2nd_half_start", "extra_time_2nd_half_end", "end"
    )
    private val plannedStartAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "plannedStart")
    /**
     * One adapter serves all nine optional fields; the firstHalfStart name only labels this
     * lookup.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "firstHalfStart")
    @Volatile private var constructor: Constructor<EnvelopeTime>? = null

    override fun fromJson(reader: JsonReader): EnvelopeTime {
        reader.beginObject()
        // A cleared bit marks an optional parameter that was present; the mask goes to the defaults constructor.
        var nullBits = -1
        var plannedStart: Double? = null
        var firstHalfStart: Double? = null
        var firstHalfEnd: Double? = null
        var secondHalfStart: Double? = null
        var secondHalfEnd: Double? = null
        var firstExtraHalfStart: Double? = null
        var firstExtraHalfEnd: Double? = null
        var secondExtraHalfStart: Double? = null
        var secondExtraHalfEnd: Double? = null
        var end: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An absent planned_start is caught later by missingProperty; a null one fails
                // here.
                0 -> plannedStart = plannedStartAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("plannedStart", "planned_start", reader)
                // Field index n clears bit 1 shl n, so firstHalfStart clears 2 and end clears 512;
                // bit 0 stays set because plannedStart has no default.
                1 -> { firstHalfStart = nullableDoubleAdapter.fromJson(reader); nullBits = nullBits and 2.inv() }
                2 -> { firstHalfEnd = nullableDoubleAdapter.fromJson(reader); nullBits = nullBits and 4.inv() }
                3 -> { secondHalfStart = nullableDoubleAdapter.fromJson(reader); nullBits = nullBits and 8.inv() }
                4 -> { secondHalfEnd = nullableDoubleAdapter.fromJson(reader); nullBits = nullBits and 16.inv() }
                5 -> { firstExtraHalfStart = nullableDoubleAdapter.fromJson(reader); nullBits = nullBits and 32.inv() }
                6 -> { firstExtraHalfEnd = nullableDoubleAdapter.fromJson(reader); nullBits = nullBits and 64.inv() }
                7 -> { secondExtraHalfStart = nullableDoubleAdapter.fromJson(reader); nullBits = nullBits and 128.inv() }
                8 -> { secondExtraHalfEnd = nullableDoubleAdapter.fromJson(reader); nullBits = nullBits and 256.inv() }
                9 -> { end = nullableDoubleAdapter.fromJson(reader); nullBits = nullBits and 512.inv() }
            }
        }
        reader.endObject()

        // 0x3fe covers bits 1 through 9, the nine defaulted parameters, so the test passes only if
        // all nine keys appeared. With just planned_start and end present, the mask is -1 and
        // 512.inv() = -513, not -1023, so the reflective path runs.
        if (nullBits == 0x3fe.inv()) {
            return EnvelopeTime(
                plannedStart = plannedStart ?: throw Util.missingProperty("plannedStart", "planned_start", reader),
                firstHalfStart = firstHalfStart, firstHalfEnd = firstHalfEnd,
                secondHalfStart = secondHalfStart, secondHalfEnd = secondHalfEnd,
                firstExtraHalfStart = firstExtraHalfStart, firstExtraHalfEnd = firstExtraHalfEnd,
                secondExtraHalfStart = secondExtraHalfStart, secondExtraHalfEnd = secondExtraHalfEnd,
                end = end
            )
        } else {
            // This is the parameter list of the Kotlin defaults constructor: the ten properties,
            // then the Int mask and the marker. plannedStart is a primitive double and the rest
            // are boxed.
            val ctor = constructor ?: EnvelopeTime::class.java.getDeclaredConstructor(
                Double::class.javaPrimitiveType!!, Double::class.javaObjectType, Double::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                Double::class.javaObjectType, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructor = it }
            // Set mask bits tell the constructor to use the declared default, null, for those
            // fields; the marker slot takes null.
            return ctor.newInstance(
                plannedStart ?: throw Util.missingProperty("plannedStart", "planned_start", reader),
                firstHalfStart, firstHalfEnd, secondHalfStart, secondHalfEnd,
                firstExtraHalfStart, firstExtraHalfEnd, secondExtraHalfStart, secondExtraHalfEnd,
                end, nullBits, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EnvelopeTime?) {
        // Nulls are rejected here instead of written; callers needing a null value use the
        // nullSafe wrapper that the message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("planned_start"); plannedStartAdapter.toJson(writer, value_.plannedStart)
        writer.name("base_time_1st_half_start"); nullableDoubleAdapter.toJson(writer, value_.firstHalfStart)
        writer.name("base_time_1st_half_end"); nullableDoubleAdapter.toJson(writer, value_.firstHalfEnd)
        writer.name("base_time_2nd_half_start"); nullableDoubleAdapter.toJson(writer, value_.secondHalfStart)
        writer.name("base_time_2nd_half_end"); nullableDoubleAdapter.toJson(writer, value_.secondHalfEnd)
        writer.name("extra_time_1st_half_start"); nullableDoubleAdapter.toJson(writer, value_.firstExtraHalfStart)
        writer.name("extra_time_1st_half_end"); nullableDoubleAdapter.toJson(writer, value_.firstExtraHalfEnd)
        writer.name("extra_time_2nd_half_start"); nullableDoubleAdapter.toJson(writer, value_.secondExtraHalfStart)
        writer.name("extra_time_2nd_half_end"); nullableDoubleAdapter.toJson(writer, value_.secondExtraHalfEnd)
        writer.name("end"); nullableDoubleAdapter.toJson(writer, value_.end)
        writer.endObject()
    }

    /**
     * Capacity 34 matches the length of the appended text.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(EnvelopeTime)") }
}
