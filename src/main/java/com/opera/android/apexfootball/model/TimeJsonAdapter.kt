/*
 * Converts Time to and from JSON with Moshi. All ten fields are optional Longs. fromJson collects
 * whichever named fields appear, leaves the rest null, skips unknown names and calls the Time
 * constructor directly with no required-field checks. toJson writes all ten names in the same
 * order.
 */
package com.opera.android.apexfootball.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("SpellCheckingInspection", "unused")
class TimeJsonAdapter(moshi: Moshi) : JsonAdapter<Time>() {
    /**
     * Positions here are the indices selectName returns, matching branches 0 to 9 below.
     */
    private val options: Options = Options.of(
        "start",
        "firstHalf",
        "firstHalfExtended",
        "secondHalf",
        "secondHalfExtended",
        "firstHalfExtra",
        "firstHalfExtraExtended",
        "secondHalfExtra",
        "secondHalfExtraExtended",
        "current",
    )
    /**
     * javaObjectType requests the boxed Long adapter, so a JSON null decodes to null instead of
     * failing. One adapter serves all ten fields.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "start")

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Time").append(')')
    }

    override fun fromJson(reader: JsonReader): Time {
        var start: Long? = null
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
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> start = longAdapter.fromJson(reader)
                1 -> firstHalf = longAdapter.fromJson(reader)
                2 -> firstHalfExtended = longAdapter.fromJson(reader)
                3 -> secondHalf = longAdapter.fromJson(reader)
                4 -> secondHalfExtended = longAdapter.fromJson(reader)
                5 -> firstHalfExtra = longAdapter.fromJson(reader)
                6 -> firstHalfExtraExtended = longAdapter.fromJson(reader)
                7 -> secondHalfExtra = longAdapter.fromJson(reader)
                8 -> secondHalfExtraExtended = longAdapter.fromJson(reader)
                9 -> current = longAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names are consumed together with their values so that the next
                    // hasNext sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent fields stay null, so an empty object {} yields a Time with all ten fields null.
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
    }

    override fun toJson(writer: JsonWriter, value: Time?) {
        // A null Time is rejected here; only the nullSafe wrapper writes it as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
            "values.")
        }

        writer.beginObject()
        writer.name("start")
        longAdapter.toJson(writer, value.start)
        writer.name("firstHalf")
        longAdapter.toJson(writer, value.firstHalf)
        writer.name("firstHalfExtended")
        longAdapter.toJson(writer, value.firstHalfExtended)
        writer.name("secondHalf")
        longAdapter.toJson(writer, value.secondHalf)
        writer.name("secondHalfExtended")
        longAdapter.toJson(writer, value.secondHalfExtended)
        writer.name("firstHalfExtra")
        longAdapter.toJson(writer, value.firstHalfExtra)
        writer.name("firstHalfExtraExtended")
        longAdapter.toJson(writer, value.firstHalfExtraExtended)
        writer.name("secondHalfExtra")
        longAdapter.toJson(writer, value.secondHalfExtra)
        writer.name("secondHalfExtraExtended")
        longAdapter.toJson(writer, value.secondHalfExtraExtended)
        writer.name("current")
        longAdapter.toJson(writer, value.current)
        writer.endObject()
    }
}
