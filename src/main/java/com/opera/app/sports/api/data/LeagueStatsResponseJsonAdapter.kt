/*
 * Reads and writes LeagueStatsResponse as a JSON object with the keys request_id, msg, status and
 * data. One String adapter serves both text fields, an int adapter handles status, and data is
 * passed to the LeagueStatsInfo adapter, so errors in the nested object surface from there.
 * Reading gathers keys in any order and builds the response only once all four are present.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class LeagueStatsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LeagueStatsResponse>() {
    /**
     * Positions 0 to 3 match the branches in fromJson; reordering this list without them would
     * send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("request_id", "msg", "status", "data")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestId")
    /**
     * javaPrimitiveType requests the adapter for primitive int, so status is read as a plain JSON
     * number.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "status")
    private val leagueStatsInfoAdapter: JsonAdapter<LeagueStatsInfo> = moshi.adapter(LeagueStatsInfo::class.java, emptySet(), "data")
    override fun fromJson(reader: JsonReader): LeagueStatsResponse {
        var requestId: String? = null
        var msg: String? = null
        // The boxed Int? lets an absent status be told apart from a real status of 0.
        var status: Int? = null
        var data: LeagueStatsInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    requestId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "request_id", reader)
                }
                1 -> {
                    msg = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)
                }
                2 -> {
                    status = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                3 -> {
                    // Errors here name the property data_ together with the JSON key data.
                    data = this.leagueStatsInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                }
            }
        }
        reader.endObject()
        // The checks run in constructor order, so if both msg and data are absent, msg is the one
        // reported.
        return LeagueStatsResponse(requestId ?: throw Util.missingProperty("requestId", "request_id", reader), msg ?: throw Util.missingProperty("msg", "msg", reader), status ?: throw Util.missingProperty("status", "status", reader), data ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value: LeagueStatsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request_id")
        this.stringAdapter.toJson(writer, value.requestId)
        writer.name("msg")
        this.stringAdapter.toJson(writer, value.msg)
        writer.name("status")
        this.intAdapter.toJson(writer, value.status)
        writer.name("data")
        this.leagueStatsInfoAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 41 is the literal's exact length: 21 for the prefix, 19 for
        // LeagueStatsResponse and 1 for the parenthesis.
        return buildString(41) { append("GeneratedJsonAdapter(LeagueStatsResponse)") }
    }

}
