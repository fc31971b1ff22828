/*
 * Converts LocationResponse to and from a JSON object with the keys country_short and
 * country_long, both read and written by one nullable string adapter. Reading collects the two
 * values in locals and builds the response after the object ends. Writing emits both fields in the
 * same order.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LocationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LocationResponse>() {
    /**
     * The indices 0 and 1 returned by selectName follow this order, so the when branches below
     * depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("country_short", "country_long")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "countryCode")

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(LocationResponse)") }

    override fun fromJson(reader: JsonReader): LocationResponse {
        reader.beginObject()
        var countryCode: String? = null
        var countryName: String? = null

        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, and a missing key leaves null.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> countryCode = nullableStringAdapter.fromJson(reader)
                1 -> countryName = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        return LocationResponse(countryCode, countryName)
    }

    override fun toJson(writer: JsonWriter, value_: LocationResponse?) {
        // Null is rejected here, while nullSafe() wraps this adapter to write a JSON null instead.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("country_short")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("country_long")
        nullableStringAdapter.toJson(writer, value_.countryName)
        writer.endObject()
    }
}
