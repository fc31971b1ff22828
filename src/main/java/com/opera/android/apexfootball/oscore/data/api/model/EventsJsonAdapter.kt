/*
 * Converts between the Events model and a JSON object that holds one required "events" array. The
 * constructor gets a List<Event> adapter from the supplied Moshi instance once. fromJson walks the
 * object's keys and hands the array to that adapter, and toJson writes the same key back. A
 * missing or null "events" value makes reading fail instead of producing an empty list.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventsJsonAdapter(moshi: Moshi) : JsonAdapter<Events>() {
    private val options: JsonReader.Options
    private val eventsAdapter: JsonAdapter<List<Event>>

    init {
        var tempOptions = JsonReader.Options.of("events")
        var tempEventsAdapter = moshi.adapter<List<Event>>(
            Types.newParameterizedType(List::class.java, Event::class.java),
            emptySet(), "events"
        )
        options = tempOptions
        eventsAdapter = tempEventsAdapter
    }

    override fun toString() = buildString(28) { append("GeneratedJsonAdapter(Events)") }

    override fun fromJson(reader: JsonReader): Events {
        reader!!.beginObject()
        var events: List<Event>? = null
        while (reader.hasNext()) {
            // selectName returns the index of a name in options, or -1 for any other key, and both
            // the name and the value of such a key are skipped so unknown fields are tolerated.
            when (reader.selectName(options!!)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    events = eventsAdapter!!.fromJson(reader)
                    if (events == null) {
                        throw Util.unexpectedNull("events", "events", reader)
                    }
                }
            }
        }
        reader.endObject()
        // This check runs only after endObject, so the whole object is consumed before a missing
        // key is reported; for example, {"other": 1} ends here.
        if (events == null) {
            throw Util.missingProperty("events", "events", reader)
        }
        return Events(events)
    }

    override fun toJson(writer: JsonWriter, value_: Events?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("events")
        eventsAdapter!!.toJson(writer, value_.events)
        writer.endObject()
    }
}
