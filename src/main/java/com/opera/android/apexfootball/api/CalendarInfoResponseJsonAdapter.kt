/*
 * Reads and writes CalendarInfoResponse as JSON for Moshi, using one List<Long> adapter for both
 * timestamp lists. fromJson records in a bit mask which keys it saw. When both keys are present it
 * calls the plain constructor; otherwise it calls a cached reflective default-argument
 * constructor.
 */
package com.opera.android.apexfootball.api

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class CalendarInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CalendarInfoResponse>() {
	private val options = JsonReader.Options.of("hot_events", "sub_events")
	private val listOfLongAdapter = moshi.adapter<List<Long>>(
		Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
		emptySet(),
		"hotEventsTimestamps"
	)

	override fun toString() = buildString(42) {
		append("GeneratedJsonAdapter(").append("CalendarInfoResponse").append(')')
	}

	@Volatile
	private var constructorRef: Constructor<CalendarInfoResponse>? = null

	override fun fromJson(reader: JsonReader): CalendarInfoResponse {
		var hotEventsTimestamps: List<Long>? = null
		var subscribedEventsTimestamps: List<Long>? = null
		// All bits start set. Reading hot_events clears bit 0 and reading sub_events clears bit 1,
		// whether or not the value was null.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			// selectName returns the key's index in options, or -1 for an unknown name, whose
			// value is then skipped.
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					hotEventsTimestamps = listOfLongAdapter.fromJson(reader)
					mask0 = mask0 and 1.inv()
				}
				1 -> {
					subscribedEventsTimestamps = listOfLongAdapter.fromJson(reader)
					mask0 = mask0 and 2.inv()
				}
			}
		}
		reader.endObject()
		// 0xfffffffc means both bits are cleared, so every parameter has a value and no default is
		// needed.
		if (mask0 == 0xfffffffc.toInt()) {
			return CalendarInfoResponse(
				hotEventsTimestamps = hotEventsTimestamps,
				subscribedEventsTimestamps = subscribedEventsTimestamps
			)
		}
		// The constructor is looked up by reflection once and cached in the volatile field.
		// Concurrent first calls may each perform the lookup.
		val constructorRef = constructorRef ?: CalendarInfoResponse::class.java.getDeclaredConstructor(
			List::class.java,
			List::class.java,
			Int::class.javaPrimitiveType,
			Util.DEFAULT_CONSTRUCTOR_MARKER
		).also { this.constructorRef = it }
		// Set bits in mask0 tell the constructor which parameters take their defaults. For
		// example, with only hot_events present, mask0 is -2, bit 1 is still set, and
		// subscribedEventsTimestamps becomes null.
		return constructorRef.newInstance(
			/* hotEventsTimestamps = */
			hotEventsTimestamps,
			/* subscribedEventsTimestamps = */
			subscribedEventsTimestamps,
			/* mask0 = */
			mask0,
			/* default constructor fallback = */
			null
		)
	}

	override fun toJson(writer: JsonWriter, value_: CalendarInfoResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("hot_events")
		listOfLongAdapter.toJson(
			writer, value_.hotEventsTimestamps
		)
		writer.name("sub_events")
		listOfLongAdapter.toJson(
			writer, value_.subscribedEventsTimestamps
		)
		writer.endObject()
	}

}
