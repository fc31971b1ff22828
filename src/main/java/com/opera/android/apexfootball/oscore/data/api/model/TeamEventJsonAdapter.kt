/*
 * Reads and writes TeamEvent as a JSON object through Moshi, with one adapter each for Int, String
 * and List<String>. fromJson accepts keys in any order, skips unknown ones and keeps the last
 * value seen for each. After the object closes, only score and score_penalties must have been
 * present; type and player_name stay null when absent or null. toJson writes all four keys in the
 * order listed in options.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

//                    GENERATED CODE

class TeamEventJsonAdapter(moshi: Moshi) : JsonAdapter<TeamEvent>() {
    val options: JsonReader.Options = JsonReader.Options.of(
        "score",
        "score_penalties",
        "type",
        "player_name"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "score"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    /**
     * A parameterized type is used so that Moshi resolves an adapter for List<String> rather than
     * for a raw List.
     */
    private val playerNamesAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "playerName"
    )

    override fun fromJson(reader: JsonReader): TeamEvent {
        reader.beginObject()

        var score: Int? = null

        var scorePenalties: Int? = null

        var type: String? = null

        var playerName: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // TeamEvent declares score and score_penalties as non-null Int. So they reject an
                // explicit JSON null here, and a missing key is rejected after endObject.
                0 -> {
                    score = intAdapter.fromJson(reader)

                    if (score == null) {
                        throw Util.unexpectedNull("score", "score", reader)
                    }
                }

                1 -> {
                    scorePenalties = intAdapter.fromJson(reader)

                    if (scorePenalties == null) {
                        throw Util.unexpectedNull("scorePenalties", "score_penalties", reader)
                    }
                }

                // There is no null check because type and player_name are nullable in TeamEvent. A
                // JSON null and a missing key both leave them null.
                2 -> type = stringAdapter.fromJson(reader)

                3 -> playerName = playerNamesAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        if (score == null) {
            throw Util.missingProperty("score", "score", reader)
        }

        if (scorePenalties == null) {
            throw Util.missingProperty("scorePenalties", "score_penalties", reader)
        }

        return TeamEvent(
            score = score,
            scorePenalties = scorePenalties,
            type = type,
            playerName = playerName
        )
    }

    override fun toJson(writer: JsonWriter, value: TeamEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("score")
        intAdapter.toJson(writer, value.score)
        writer.name("score_penalties")
        intAdapter.toJson(writer, value.scorePenalties)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("player_name")
        playerNamesAdapter.toJson(writer, value.playerName)
        writer.endObject()
    }

    /**
     * The capacity 31 matches the 31 characters of the appended name.
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(TeamEvent)") }
}
