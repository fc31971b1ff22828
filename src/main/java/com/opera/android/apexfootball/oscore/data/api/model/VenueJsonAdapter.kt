/*
 * Converts Venue to and from a JSON object holding one "venue" key, passing the nested object to
 * the EventVenue adapter taken from Moshi. Reading skips any other key and throws if "venue" is
 * null or absent. Writing emits only that one key.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VenueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Venue>() {
    private val options: JsonReader.Options = JsonReader.Options.of("venue")

    private val venueAdapter: JsonAdapter<EventVenue> = moshi.adapter(EventVenue::class.java,
            emptySet(), "venue")

    override fun fromJson(reader: JsonReader): Venue {
        reader.beginObject()
        var venue: EventVenue? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Parsing of the nested object is left entirely to venueAdapter; a repeated
                    // "venue" key replaces the earlier result.
                    venue = venueAdapter.fromJson(reader)
                    if (venue == null) {
                        throw Util.unexpectedNull("venue", "venue", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Venue(
                venue = venue ?: throw Util.missingProperty("venue", "venue", reader)
        )
    }

    /**
     * A null Venue throws instead of writing a JSON null; callers that need nullable output wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Venue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("venue")
        venueAdapter.toJson(writer, value_.venue)
        writer.endObject()
    }

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Venue").append(')')
    }
}
