/*
 * Converts PlayerStatsResponse to and from JSON with the keys request_id, msg, status and data.
 * All four keys are required and have no defaults. This means fromJson always uses the primary
 * constructor with no mask or reflection. The data value goes to the PlayerStatsInfo adapter that
 * Moshi resolves, so nested parsing uses that adapter's rules.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class PlayerStatsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerStatsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("request_id", "msg", "status", "data")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "status")
    private val playerStatsInfoAdapter: JsonAdapter<PlayerStatsInfo> = moshi.adapter(PlayerStatsInfo::class.java, emptySet(), "data")

    /**
     * Reading follows the same steps as the PlayerStatsInfo adapter: match the key against
     * options, skip unknown keys, and check for nulls per field.
     */
    override fun fromJson(reader: JsonReader): PlayerStatsResponse {
        reader.beginObject()
        var success: String? = null
        var msg: String? = null
        var stats: Int? = null
        var data: PlayerStatsInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The local named success holds the request_id string.
                    success = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "request_id", reader)
                }
                1 -> {
                    msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)
                }
                2 -> {
                    // status is read as a primitive int, so a JSON null throws instead of becoming
                    // 0.
                    stats = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                3 -> {
                    // A missing or null field inside the nested object throws from the nested
                    // adapter and fails the whole response.
                    data = playerStatsInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so the first absent key in the order
        // request_id, msg, status, data is the one reported.
        return PlayerStatsResponse(
            success ?: throw Util.missingProperty("requestId", "request_id", reader),
            msg ?: throw Util.missingProperty("msg", "msg", reader),
            stats ?: throw Util.missingProperty("status", "status", reader),
            data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    /**
     * The output always contains all four keys in the same fixed order as options.
     */
    override fun toJson(writer: JsonWriter, value_: PlayerStatsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request_id")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("data")
        playerStatsInfoAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(41) { append("GeneratedJsonAdapter(PlayerStatsResponse)") }
    }
}
