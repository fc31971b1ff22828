/*
 * Reads and writes MatchEvents, whose JSON key "incidents" holds an array of arrays of match
 * events under the Kotlin property events. The nested List<List<MatchEvent>> adapter is got once
 * from Moshi and handles both levels of nesting, so this class deals only with the outer object.
 * Reading skips unknown keys and fails if incidents is absent or null. Writing emits only the
 * incidents key.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MatchEventsJsonAdapter(moshi: Moshi) : JsonAdapter<MatchEvents>() {
    private val options: JsonReader.Options
    private val eventsAdapter: JsonAdapter<List<List<MatchEvent>>>

    init {
        val tempOptions = JsonReader.Options.of("incidents")
        // The parameterized type is built from the inside out: List<MatchEvent> first, then
        // wrapped in an outer List.
        val tempEventsAdapter = moshi.adapter<List<List<MatchEvent>>>(Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(List::class.java, MatchEvent::class.java)), emptySet<Annotation>(), "events")
        options = tempOptions
        eventsAdapter = tempEventsAdapter
    }

    override fun toString() = buildString(33) { append("GeneratedJsonAdapter(MatchEvents)") }

    override fun fromJson(reader: JsonReader): MatchEvents {
        reader!!.beginObject()
        var events: List<List<MatchEvent>>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options!!)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    events = eventsAdapter!!.fromJson(reader)
                    if (events == null) {
                        // Error messages carry both names, the property events and the JSON key
                        // incidents, so the failure can be traced from either side.
                        throw Util.unexpectedNull("events", "incidents", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (events == null) {
            throw Util.missingProperty("events", "incidents", reader)
        }
        return MatchEvents(events)
    }

    override fun toJson(writer: JsonWriter, value_: MatchEvents?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("incidents")
        eventsAdapter!!.toJson(writer, value_.events)
        writer.endObject()
    }
}
