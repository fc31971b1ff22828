/*
 * Moshi adapter for FullEventResponse. fromJson reads only the event key through the Event adapter
 * and skips any other key. toJson writes event back as the only key.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Event
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class FullEventResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FullEventResponse>() {
	private val options = JsonReader.Options.of("event")
	private val eventAdapter = moshi.adapter<Event>(
		Event::class.java,
		emptySet(),
		"event"
	)

	/**
	 * 39 is the exact length of GeneratedJsonAdapter(FullEventResponse).
	 */
	override fun toString() = buildString(39) {
		append("GeneratedJsonAdapter(").append("FullEventResponse").append(')')
	}

	override fun fromJson(reader: JsonReader): FullEventResponse {
		var event: Event? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				// A null event value throws unexpectedNull. A later duplicate event key replaces
				// the earlier one.
				0 -> event = eventAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"event",
					"event",
					reader
				)
			}
		}
		reader.endObject()
		// A missing event key throws missingProperty, so every response returned here holds an
		// Event.
		return FullEventResponse(
			event = event ?: throw Util.missingProperty("event", "event", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: FullEventResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("event")
		eventAdapter.toJson(
			writer, value_.event
		)
		writer.endObject()
	}

}
