/*
 * Converts between FullTournamentResponse and a JSON object with a single "tournament" field,
 * handing the nested value to the adapter that Moshi supplies for Tournament. fromJson matches
 * each name against a one-entry options table, keeps the last tournament it sees, and skips every
 * other name. After the loop it fails if the field was never present. toJson writes the same
 * one-field object and rejects a null root value.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Tournament
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter

class FullTournamentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FullTournamentResponse>() {
    /**
     * Built once so selectName can match names by index: 0 means "tournament" and -1 means any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tournament")

    private val tournamentAdapter: JsonAdapter<Tournament> =
        moshi.adapter(Tournament::class.java, emptySet(), "tournament")

    override fun fromJson(reader: JsonReader): FullTournamentResponse {
        // Starts as null so that an absent field can be told apart after the loop; an explicit
        // JSON null fails earlier, in the unexpectedNull branch.
        var tournament: Tournament? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicated "tournament" key overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 ->
                    tournament =
                        tournamentAdapter.fromJson(
                            reader,
                        ) ?: throw unexpectedNull(
                            "tournament",
                            "tournament",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next hasNext/selectName
                    // would read a value where a name is expected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FullTournamentResponse(
            tournament =
                tournament ?: throw missingProperty(
                    "tournament",
                    "tournament",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FullTournamentResponse?,
    ) {
        // A null root has no object to write, so callers must wrap the adapter with nullSafe() to
        // accept null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("tournament")
        tournamentAdapter.toJson(writer, value_.tournament)
        writer.endObject()
    }

    /**
     * The capacity 44 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 22 for the type name and 1 for ")".
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("FullTournamentResponse").append(')')
    }
}
