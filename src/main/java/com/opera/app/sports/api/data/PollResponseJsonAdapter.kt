/*
 * Converts PollResponse to and from a JSON object with request_id and result keys, both required
 * and non-null. Reading loops over the object's names, keeps the last value seen for each known
 * key, and builds the response only after endObject. Writing emits the two keys in a fixed order
 * through the same two delegate adapters.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

internal class PollResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PollResponse>() {
    /**
     * Option indices 0 and 1 must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("request_id", "result")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "requestId")
    private val sendPollInfoAdapter: JsonAdapter<SendPollInfo> = moshi.adapter<SendPollInfo>(SendPollInfo::class.java, emptySet(), "result")
    override fun fromJson(reader: JsonReader): PollResponse {
        reader.beginObject()
        var requestId: String? = null
        var result: SendPollInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
              -1 -> {
                reader.skipName()
                reader.skipValue()
              }
              0 -> {
                requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "request_id", reader)
              }
              1 -> {
                result = sendPollInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
              }
            }
        }
        reader.endObject()
        // Missing keys are reported here, after the whole object has been consumed.
        return PollResponse(
            requestId = requestId ?: throw Util.missingProperty("requestId", "request_id", reader),
            result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PollResponse?) {
        // Writing a null response is rejected; callers needing null output must wrap the adapter
        // with nullSafe.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("request_id")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("result")
        sendPollInfoAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(PollResponse)") }
    }
}
