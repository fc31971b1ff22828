/*
 * Converts TeamsResponse to and from a JSON object with request_id and data, where data holds the
 * teams array. Parsing gathers both fields into nullable locals and ignores unknown keys. The
 * response is built only after endObject.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class TeamsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TeamsResponse>() {

    /**
     * The indexes that selectName returns follow this order: 0 request_id, 1 data.
     */
    private val options = JsonReader.Options.of("request_id", "data")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "requestId")
    private val arrayOfPublisherInfoAdapter =
        moshi.adapter<Array<PublisherInfo>>(Array<PublisherInfo>::class.java, emptySet(), "teams")

    override fun fromJson(reader: JsonReader): TeamsResponse {
        reader.beginObject()
        var requestId: String? = null
        var teams: Array<PublisherInfo>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "requestId", "request_id", reader
                )
                // Moshi resolves the array adapter from the PublisherInfo element type. A null
                // data value throws; it is not turned into an empty array.
                1 -> teams = arrayOfPublisherInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "teams", "data", reader
                )
            }
        }
        reader.endObject()
        // If either key is missing, missingProperty throws. request_id is checked first, so a body
        // with neither key reports request_id.
        return TeamsResponse(
            requestId = requestId ?: throw Util.missingProperty(
                "requestId", "request_id", reader
            ), teams = teams ?: throw Util.missingProperty(
                "teams", "data", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: TeamsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request_id")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("data")
        // The array is written through the same adapter used for reading, so the element format
        // matches on both sides.
        arrayOfPublisherInfoAdapter.toJson(writer, value.teams)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(35) { append("GeneratedJsonAdapter(TeamsResponse)") }
}
