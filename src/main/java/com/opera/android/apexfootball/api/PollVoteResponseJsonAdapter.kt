/*
 * Reads and writes PollVoteResponse, handing its only field, result, to the Moshi adapter for
 * PolVoteResult. fromJson accepts the key at any position, skips every other key, and fails if
 * result is absent or null; toJson always writes exactly one result entry.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.PolVoteResult
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class PollVoteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PollVoteResponse>() {
    val options: JsonReader.Options = JsonReader.Options.of("result")
    val resultAdapter: JsonAdapter<PolVoteResult> = moshi.adapter(PolVoteResult::class.java, emptySet(), "result")
    override fun toString(): String {
        return buildString(38) { append("GeneratedJsonAdapter(PollVoteResponse)") }
    }
    override fun fromJson(reader: JsonReader): PollVoteResponse {
        reader.beginObject()
        var result : PolVoteResult? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result = resultAdapter.fromJson(reader)
                    // An explicit null value fails here, naming both the property and the key.
                    null != result || throw Util.unexpectedNull("result", "result", reader)
                }
                -1 -> {
                    // Any other key is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after endObject, so an input such as {} with no result key throws a
        // missing-property error.
        return PollVoteResponse(
            result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PollVoteResponse?) {
        if (value == null){
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
