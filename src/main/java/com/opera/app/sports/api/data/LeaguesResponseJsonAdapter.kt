/*
 * Converts LeaguesResponse to and from a JSON object that holds request_id and a leagues array,
 * both required and non-null. Reading loops over the keys, skips unknown ones and builds the
 * object only after the closing brace. Writing emits request_id and then leagues.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class LeaguesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LeaguesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("request_id", "leagues")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestId")
    /**
     * Types.arrayOf builds the array type for LeagueInfo, so Moshi returns an array adapter that
     * reads each element with the LeagueInfo adapter.
     */
    private val arrayOfLeagueInfoAdapter: JsonAdapter<Array<LeagueInfo>> = moshi.adapter(Types.arrayOf(LeagueInfo::class.java), emptySet(), "leagues")
    override fun fromJson(reader: JsonReader): LeaguesResponse {
        var requestId: String? = null
        var leagues: Array<LeagueInfo>? = null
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
                    leagues = this.arrayOfLeagueInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leagues", "leagues", reader)
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here through missingProperty, while an explicit null
        // already failed inside the loop through unexpectedNull.
        return LeaguesResponse(requestId ?: throw Util.missingProperty("requestId", "request_id", reader), leagues ?: throw Util.missingProperty("leagues", "leagues", reader))
    }

    override fun toJson(writer: JsonWriter, value: LeaguesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request_id")
        this.stringAdapter.toJson(writer, value.requestId)
        writer.name("leagues")
        this.arrayOfLeagueInfoAdapter.toJson(writer, value.leagues)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 37 is the literal's exact length: 21 for the prefix, 15 for
        // LeaguesResponse and 1 for the parenthesis.
        return buildString(37) { append("GeneratedJsonAdapter(LeaguesResponse)") }
    }

}
