/*
 * Moshi adapter for EventStatusResponse. It reads the status map through a Map<String,
 * EventStatusValue> adapter and skips any other key.
 */
package com.opera.android.apexfootball.api

import com.squareup.moshi.Moshi
import unnamed.EventStatusValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class EventStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EventStatusResponse>() {
	private val options = JsonReader.Options.of("status")
	private val statusAdapter = moshi.adapter<Map<String, EventStatusValue>>(
		Types.newParameterizedType(Map::class.java, String::class.java, EventStatusValue::class.java),
		emptySet(),
		"status"
	)

	/**
	 * 41 is the exact length of GeneratedJsonAdapter(EventStatusResponse).
	 */
	override fun toString() = buildString(41) {
		append("GeneratedJsonAdapter(").append("EventStatusResponse").append(')')
	}

	override fun fromJson(reader: JsonReader): EventStatusResponse {
		var status: Map<String, EventStatusValue>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				// An explicit null for status throws at once. If the key repeats, the last value
				// wins.
				0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"status",
					"status",
					reader
				)
			}
		}
		reader.endObject()
		// A body without a status key fails here instead of producing a response with no map.
		return EventStatusResponse(
			status = status ?: throw Util.missingProperty("status", "status", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: EventStatusResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("status")
		statusAdapter.toJson(
			writer, value_.status
		)
		writer.endObject()
	}

}
