/*
 * Converts Score to and from JSON with Moshi, using one nullable Int adapter for all six
 * properties. fromJson starts each property at null, assigns matched names by their index in
 * options, and skips unknown names. Absent or JSON-null fields stay null. Because Score declares
 * no default arguments, no mask or reflective constructor is needed. toJson writes all six names
 * in a fixed order and throws on a null value.
 */
package com.opera.android.apexfootball.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter

class ScoreJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Score>() {
    /**
     * Each name's position is the index handled in fromJson's when, so reordering one without the
     * other misroutes values.
     */
    val options: JsonReader.Options = JsonReader.Options.of("partialHomeTeamScore", "finalHomeTeamScore",
        "partialAwayTeamScore", "finalAwayTeamScore", "aggregateHomeTeamScore", "aggregateAwayTeamScore")

    /**
     * The one adapter serves every property because all six share the type Int?.
     */
    val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "partialHomeTeamScore")

    override fun fromJson(reader: JsonReader): Score {
        reader.beginObject()

        var partialHomeTeamScore: Int? = null
        var finalHomeTeamScore: Int? = null
        var partialAwayTeamScore: Int? = null
        var finalAwayTeamScore: Int? = null
        var aggregateHomeTeamScore: Int? = null
        var aggregateAwayTeamScore: Int? = null
        while (reader.hasNext()) {
            // If a name repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null is accepted and stored as null, unlike subscriptionAvailable in
                // MatchSpecificInfoJsonAdapter.
                0 -> partialHomeTeamScore = intAdapter.fromJson(reader)
                1 -> finalHomeTeamScore = intAdapter.fromJson(reader)
                2 -> partialAwayTeamScore = intAdapter.fromJson(reader)
                3 -> finalAwayTeamScore = intAdapter.fromJson(reader)
                4 -> aggregateHomeTeamScore = intAdapter.fromJson(reader)
                5 -> aggregateAwayTeamScore = intAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing properties reach the constructor as null.
        return Score(
                partialHomeTeamScore = partialHomeTeamScore,
                finalHomeTeamScore = finalHomeTeamScore,
                partialAwayTeamScore = partialAwayTeamScore,
                finalAwayTeamScore = finalAwayTeamScore,
                aggregateHomeTeamScore = aggregateHomeTeamScore,
                aggregateAwayTeamScore = aggregateAwayTeamScore,
        )
    }

    override fun toJson(writer: JsonWriter, value: Score?) {
        // Callers that need to write null must wrap this adapter in nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("partialHomeTeamScore")
        intAdapter.toJson(writer, value.partialHomeTeamScore)

        writer.name("finalHomeTeamScore")
        intAdapter.toJson(writer, value.finalHomeTeamScore)

        writer.name("partialAwayTeamScore")
        intAdapter.toJson(writer, value.partialAwayTeamScore)

        writer.name("finalAwayTeamScore")
        intAdapter.toJson(writer, value.finalAwayTeamScore)

        writer.name("aggregateHomeTeamScore")
        intAdapter.toJson(writer, value.aggregateHomeTeamScore)

        writer.name("aggregateAwayTeamScore")
        intAdapter.toJson(writer, value.aggregateAwayTeamScore)
        writer.endObject()
    }

    /**
     * Capacity 27 is the exact length of "GeneratedJsonAdapter(Score)".
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Score").append(')')
    }
}
