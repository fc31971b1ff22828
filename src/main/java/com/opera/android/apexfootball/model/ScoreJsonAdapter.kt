package com.opera.android.apexfootball.model

import unnamed.f15
import unnamed.kc6
import unnamed.p05
import unnamed.pz4

class ScoreJsonAdapter(
    moshi: kc6
) : pz4<Score>() {
    val options: p05.a = p05.a.a("partialHomeTeamScore", "finalHomeTeamScore",
        "partialAwayTeamScore", "finalAwayTeamScore", "aggregateHomeTeamScore", "aggregateAwayTeamScore")

    /**
     * One adapter serves all six fields because they share the type Int?. The last argument names
     * only the first of them.
     */
    val intAdapter: pz4<Int?> = moshi.b(Int::class.javaObjectType, emptySet(),
        "partialHomeTeamScore")

    override fun fromJson(reader: p05): Score {
        reader.i()

        // A key that never appears leaves its field null. Score has no defaults, so unlike
        // MatchSpecificInfoJsonAdapter no mask or reflective constructor is needed.
        var partialHomeTeamScore: Int? = null
        var finalHomeTeamScore: Int? = null
        var partialAwayTeamScore: Int? = null
        var finalAwayTeamScore: Int? = null
        var aggregateHomeTeamScore: Int? = null
        var aggregateAwayTeamScore: Int? = null
        while (reader.D()) {
            // Branch indexes match the positions of the names in options; reordering one without
            // the other assigns values to the wrong field.
            when (reader.w0(options)) {
                -1 -> {
                    reader.B0()
                    reader.E0()
                }
                0 -> partialHomeTeamScore = intAdapter.fromJson(reader)
                1 -> finalHomeTeamScore = intAdapter.fromJson(reader)
                2 -> partialAwayTeamScore = intAdapter.fromJson(reader)
                3 -> finalAwayTeamScore = intAdapter.fromJson(reader)
                4 -> aggregateHomeTeamScore = intAdapter.fromJson(reader)
                5 -> aggregateAwayTeamScore = intAdapter.fromJson(reader)
            }
        }
        reader.t()
        return Score(
                partialHomeTeamScore = partialHomeTeamScore,
                finalHomeTeamScore = finalHomeTeamScore,
                partialAwayTeamScore = partialAwayTeamScore,
                finalAwayTeamScore = finalAwayTeamScore,
                aggregateHomeTeamScore = aggregateHomeTeamScore,
                aggregateAwayTeamScore = aggregateAwayTeamScore,
        )
    }

    override fun toJson(writer: f15, value: Score?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.i()
        writer.E("partialHomeTeamScore")
        intAdapter.toJson(writer, value.partialHomeTeamScore)

        writer.E("finalHomeTeamScore")
        intAdapter.toJson(writer, value.finalHomeTeamScore)

        writer.E("partialAwayTeamScore")
        intAdapter.toJson(writer, value.partialAwayTeamScore)

        writer.E("finalAwayTeamScore")
        intAdapter.toJson(writer, value.finalAwayTeamScore)

        writer.E("aggregateHomeTeamScore")
        intAdapter.toJson(writer, value.aggregateHomeTeamScore)

        writer.E("aggregateAwayTeamScore")
        intAdapter.toJson(writer, value.aggregateAwayTeamScore)
        writer.z()
    }

    /**
     * 27 is the exact length: 21 for the prefix, 5 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Score").append(')')
    }
}
