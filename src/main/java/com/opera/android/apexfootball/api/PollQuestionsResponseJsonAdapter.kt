/*
 * Converts between PollQuestionsResponse and a JSON object whose only field, "polls", is an array.
 * Moshi supplies the list adapter, which turns each element into a Poll. fromJson keeps the last
 * "polls" value seen, skips other names and fails if the field is absent or null. toJson writes
 * the list back under the same name and rejects a null root.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Poll
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class PollQuestionsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PollQuestionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("polls")

    /**
     * The parameterized type keeps Poll as the element type, so Moshi picks a list adapter that
     * converts each element through Poll's adapter instead of a raw List.
     */
    private val pollsAdapter: JsonAdapter<List<Poll>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Poll::class.java),
            emptySet(),
            "polls",
        )

    override fun fromJson(reader: JsonReader): PollQuestionsResponse {
        // Stays null until "polls" is read, which lets the constructor call detect an absent
        // field; an empty array gives an empty list, not null.
        var polls: List<Poll>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "polls"; -1 covers every other name, whose name and value are both
            // skipped.
            when (reader.selectName(options)) {
                0 ->
                    polls =
                        pollsAdapter.fromJson(
                            reader,
                        ) ?: throw unexpectedNull(
                            "polls",
                            "polls",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws missingProperty when the object had no "polls" key.
        return PollQuestionsResponse(
            polls =
                polls ?: throw missingProperty(
                    "polls",
                    "polls",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PollQuestionsResponse?,
    ) {
        // Fails fast on a null root; wrapping with nullSafe() is needed to write null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("polls")
        pollsAdapter.toJson(writer, value_.polls)
        writer.endObject()
    }

    /**
     * 43 is the exact length: 21 for the prefix, 21 for "PollQuestionsResponse" and 1 for ")".
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PollQuestionsResponse").append(')')
    }
}
