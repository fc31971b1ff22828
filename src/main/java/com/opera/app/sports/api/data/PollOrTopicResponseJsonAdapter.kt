/*
 * Reads and writes PollOrTopicResponse as a JSON object with the keys request_id and polls.
 * fromJson walks the object's names once and matches each one against the options table. It hands
 * each value to the String adapter or the PollList array adapter, both built once from the Moshi
 * instance passed in. toJson always writes both keys in the same fixed order.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

internal class PollOrTopicResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PollOrTopicResponse>() {
    /**
     * selectName returns the index in this list, 0 for request_id and 1 for polls, so reordering
     * it would break the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("request_id", "polls")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "requestId")
    private val arrayOfPollListAdapter: JsonAdapter<Array<PollList>> = moshi.adapter(Types.arrayOf(PollList::class.java), emptySet(), "polls")
    override fun fromJson(reader: JsonReader): PollOrTopicResponse {
        reader.beginObject()
        var requestId: String? = null
        var polls: Array<PollList>? = null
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
                polls = arrayOfPollListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("polls", "polls", reader)
              }
            }
        }
        reader.endObject()
        // A key that never appeared fails here with missingProperty once the object is closed,
        // while an explicit JSON null already failed inside the loop with unexpectedNull.
        return PollOrTopicResponse(
            requestId = requestId ?: throw Util.missingProperty("requestId", "request_id", reader),
            polls = polls ?: throw Util.missingProperty("polls", "polls", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PollOrTopicResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("request_id")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("polls")
        arrayOfPollListAdapter.toJson(writer, value_.polls)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(41) { append("GeneratedJsonAdapter(PollOrTopicResponse)") }
    }
}
