/*
 * Reads and writes EventStats as a JSON object with the keys home_team, away_team and stats. All
 * three keys are required: fromJson throws if one is explicitly null or never appears, and it
 * skips any other key. A single TeamScore adapter serves both teams. toJson refuses a null value
 * and writes the three keys in a fixed order.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventStatsJsonAdapter(moshi: Moshi) : JsonAdapter<EventStats>() {
    private val options: JsonReader.Options = JsonReader.Options.of("home_team", "away_team", "stats")

    private val homeTeamAdapter: JsonAdapter<TeamScore> =
        moshi.adapter(TeamScore::class.java, emptySet(), "homeTeam")

    /**
     * Built from a parameterized List of Stat type, so each array element is decoded by Moshi's
     * Stat adapter.
     */
    private val statsAdapter: JsonAdapter<List<Stat>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            Stat::class.java
        ), emptySet(), "stats"
    )

    override fun fromJson(reader: JsonReader): EventStats {
        var homeTeam: TeamScore? = null
        var awayTeam: TeamScore? = null
        var stats: List<Stat>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The indexes 0 to 2 follow the order of the options table, and -1 marks an
            // unrecognised key.
            when (reader.selectName(options)) {
                0 -> {
                    homeTeam = homeTeamAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "homeTeam",
                        "home_team",
                        reader
                    )
                }

                1 -> {
                    awayTeam = homeTeamAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "awayTeam",
                        "away_team",
                        reader
                    )
                }

                2 -> {
                    stats = statsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "stats",
                        "stats",
                        reader
                    )
                }

                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The first missing key in this order is the one reported, so input with only stats fails
        // on homeTeam.
        return EventStats(
            homeTeam = homeTeam ?: throw Util.missingProperty("homeTeam", "home_team", reader),
            awayTeam = awayTeam ?: throw Util.missingProperty("awayTeam", "away_team", reader),
            stats = stats ?: throw Util.missingProperty("stats", "stats", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: EventStats?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("home_team")
        homeTeamAdapter.toJson(writer, value_.homeTeam)
        writer.name("away_team")
        homeTeamAdapter.toJson(writer, value_.awayTeam)
        writer.name("stats")
        statsAdapter.toJson(writer, value_.stats)
        writer.endObject()
    }

    /**
     * The capacity 32 is the exact length of "GeneratedJsonAdapter(EventStats)": 21 plus 10 plus
     * 1.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("EventStats")
            .append(')')
    }
}
