/*
 * Reads and writes TeamStatsResponse as a JSON object with the keys request_id, msg, status and
 * data. The field adapters are taken from Moshi once, at construction. fromJson scans the keys
 * into nullable locals and builds the response only after the object closes. toJson writes the
 * four keys in a fixed order.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class TeamStatsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TeamStatsResponse>() {

    /**
     * selectName returns the index in this list, so the when branches below depend on this order:
     * 0 request_id, 1 msg, 2 status, 3 data.
     */
    private val options = JsonReader.Options.of("request_id", "msg", "status", "data")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "requestId")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "status")
    private val teamStatsInfoAdapter =
        moshi.adapter<TeamStatsInfo>(TeamStatsInfo::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): TeamStatsResponse {
        reader.beginObject()
        var requestId: String? = null
        var msg: String? = null
        var status: Int? = null
        var data: TeamStatsInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Index -1 means a key not listed in options; its value is skipped, so extra
                    // fields from the server don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any of the four fields throws at once. A repeated key
                // overwrites the earlier value.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "requestId", "request_id", reader
                )
                1 -> msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "msg", "msg", reader
                )
                2 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status", "status", reader
                )
                3 -> data = teamStatsInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_", "data", reader
                )
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and missingProperty throws. The checks
        // run in argument order, so an object holding only msg, status and data fails on
        // request_id.
        return TeamStatsResponse(
            requestId = requestId ?: throw Util.missingProperty(
                "requestId", "request_id", reader
            ),
            msg = msg ?: throw Util.missingProperty(
                "msg", "msg", reader
            ), status = status ?: throw Util.missingProperty(
                "status", "status", reader
            ), data = data ?: throw Util.missingProperty(
                "data_", "data", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: TeamStatsResponse?) {
        if (value == null) {
            // A null value is rejected here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request_id")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("data")
        teamStatsInfoAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(39) { append("GeneratedJsonAdapter(TeamStatsResponse)") }
}
