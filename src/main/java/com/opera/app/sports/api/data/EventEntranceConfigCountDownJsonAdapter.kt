/*
 * Reads and writes EventEntranceConfigCountDown with Moshi. fromJson fills periods and show from
 * their keys in any order and skips unknown keys. It then calls the constructor directly, because
 * both parameters are required and have no defaults. toJson writes periods first, then show.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class EventEntranceConfigCountDownJsonAdapter(moshi: Moshi) :
        JsonAdapter<EventEntranceConfigCountDown>() {
    private val options: JsonReader.Options = JsonReader.Options.of("periods", "show")

    /**
     * GenericArrayTypeImpl over the boxed Long type requests an adapter for Array<Long>, matching
     * the property's boxed element type.
     */
    private val arrayOfLongAdapter: JsonAdapter<Array<Long>> =
            moshi.adapter(Util.GenericArrayTypeImpl(Long::class.javaObjectType), emptySet(), "periods")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "show")

    override fun fromJson(reader: JsonReader): EventEntranceConfigCountDown {
        var periods: Array<Long>? = null
        var show: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for periods or show throws at once, while a missing key throws after
                // endObject through missingProperty.
                0 -> periods = arrayOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("periods",
                        "periods", reader)
                1 -> show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show", "show",
                        reader)
            }
        }
        reader.endObject()
        return EventEntranceConfigCountDown(
            periods = periods ?: throw Util.missingProperty("periods", "periods", reader),
            show = show ?: throw Util.missingProperty("show", "show", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EventEntranceConfigCountDown?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("periods")
        arrayOfLongAdapter.toJson(writer, value_.periods)
        writer.name("show")
        booleanAdapter.toJson(writer, value_.show)
        writer.endObject()
    }

    /**
     * The capacity of 50 is the exact length of the appended string.
     */
    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(EventEntranceConfigCountDown)") }
}
