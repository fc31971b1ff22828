/*
 * Maps PolVoteResult to and from JSON with Moshi, pairing vote_sum with votes and polls with a
 * list of floats. fromJson walks the object key by key, drops unknown keys with their values and
 * keeps each known value in a nullable local. Null values throw at once and absent keys throw
 * after endObject, so both fields must be present. toJson writes both fields back under the same
 * keys.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PolVoteResultJsonAdapter(moshi: Moshi) : JsonAdapter<PolVoteResult>() {
    private val options = JsonReader.Options.of("vote_sum", "polls")
    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "votes",
    )
    /**
     * The element type is boxed Float because a List cannot hold primitive floats.
     */
    private val floatListAdapter = moshi.adapter<List<Float>>(
        Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
        emptySet(),
        "polls",
    )

    override fun fromJson(reader: JsonReader): PolVoteResult {
        reader.beginObject()
        var votes: Int? = null
        var polls: List<Float>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Index 0 is vote_sum, the first key in options; a repeated key keeps its last
                // value.
                0 -> votes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("votes", "vote_sum", reader)
                1 -> polls = floatListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("polls", "polls", reader)
            }
        }
        reader.endObject()
        // Built only after endObject, so a missing key is reported once the whole object has been
        // read.
        return PolVoteResult(
            votes = votes ?: throw Util.missingProperty("votes", "vote_sum", reader),
            polls = polls ?: throw Util.missingProperty("polls", "polls", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PolVoteResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vote_sum")
        intAdapter.toJson(writer, value_.votes)
        writer.name("polls")
        floatListAdapter.toJson(writer, value_.polls)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(PolVoteResult)") }
}
