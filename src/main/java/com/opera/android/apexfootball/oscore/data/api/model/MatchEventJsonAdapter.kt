/*
 * Maps MatchEvent to and from a JSON object with four required keys: away_team, home_team,
 * sortorder and event_elapsed. The constructor gets from Moshi one TeamEvent adapter, which serves
 * both team fields, plus an Int adapter and a Long adapter. fromJson keeps a nullable slot for
 * each property and fills it as its key appears, in any order. It checks all four slots only after
 * the object ends. toJson writes the four keys in the same order as options.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MatchEventJsonAdapter(moshi: Moshi) : JsonAdapter<MatchEvent>() {
    private val options: JsonReader.Options
    private val teamEventAdapter: JsonAdapter<TeamEvent>
    private val sortOrderAdapter: JsonAdapter<Int>
    private val eventElapsedAdapter: JsonAdapter<Long>

    init {
        // The index order here sets the when branches below: 0 is away_team, 1 is home_team, 2 is
        // sortorder and 3 is event_elapsed.
        val tempOptions = JsonReader.Options.of("away_team", "home_team", "sortorder", "event_elapsed")
        // This adapter is shared by away_team and home_team, because both hold a TeamEvent.
        val tempTeamEventAdapter = moshi.adapter<TeamEvent>(TeamEvent::class.java, emptySet<Annotation>(),
            "awayTeamEvent")
        val tempSortOrderAdapter = moshi.adapter<Int>(Int::class.java, emptySet<Annotation>(),
            "sortOrder")
        val tempEventElapsedAdapter = moshi.adapter<Long>(Long::class.java, emptySet<Annotation>(),
            "eventElapsed")
        options = tempOptions
        teamEventAdapter = tempTeamEventAdapter
        sortOrderAdapter = tempSortOrderAdapter
        eventElapsedAdapter = tempEventElapsedAdapter
    }

    override fun toString() = buildString(32) { append("GeneratedJsonAdapter(MatchEvent)") }

    override fun fromJson(reader: JsonReader): MatchEvent {
        reader!!.beginObject()
        // Each slot stays null until its key is read, and that is how a missing key is found after
        // the loop.
        var awayTeamEvent: TeamEvent? = null
        var homeTeamEvent: TeamEvent? = null
        var sortOrder: Int? = null
        var eventElapsed: Long? = null
        while (reader.hasNext()) {
            // -1 covers any key that is not in options; for example, in {"minute": 5, ...} the key
            // minute and its value are skipped.
            when (reader.selectName(options!!)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    awayTeamEvent = teamEventAdapter!!.fromJson(reader)
                    if (awayTeamEvent == null) {
                        throw Util.unexpectedNull("awayTeamEvent", "away_team", reader)
                    }
                }
                1 -> {
                    homeTeamEvent = teamEventAdapter!!.fromJson(reader)
                    if (homeTeamEvent == null) {
                        throw Util.unexpectedNull("homeTeamEvent", "home_team", reader)
                    }
                }
                2 -> {
                    sortOrder = sortOrderAdapter!!.fromJson(reader)
                    if (sortOrder == null) {
                        throw Util.unexpectedNull("sortOrder", "sortorder", reader)
                    }
                }
                3 -> {
                    eventElapsed = eventElapsedAdapter!!.fromJson(reader)
                    if (eventElapsed == null) {
                        throw Util.unexpectedNull("eventElapsed", "event_elapsed", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in declaration order, so an object that lacks both home_team
        // and sortorder fails on home_team first.
        if (awayTeamEvent == null) {
            throw Util.missingProperty("awayTeamEvent", "away_team", reader)
        }
        if (homeTeamEvent == null) {
            throw Util.missingProperty("homeTeamEvent", "home_team", reader)
        }
        if (sortOrder == null) {
            throw Util.missingProperty("sortOrder", "sortorder", reader)
        }
        if (eventElapsed == null) {
            throw Util.missingProperty("eventElapsed", "event_elapsed", reader)
        }
        // After the checks above, smart casts let the four slots be passed as non-null arguments.
        return MatchEvent(awayTeamEvent, homeTeamEvent, sortOrder, eventElapsed)
    }

    override fun toJson(writer: JsonWriter, value_: MatchEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are always written in this fixed order, whatever order they were read in.
        writer.beginObject()
        writer.name("away_team")
        teamEventAdapter!!.toJson(writer, value_.awayTeamEvent)
        writer.name("home_team")
        teamEventAdapter!!.toJson(writer, value_.homeTeamEvent)
        writer.name("sortorder")
        sortOrderAdapter!!.toJson(writer, value_.sortOrder)
        writer.name("event_elapsed")
        eventElapsedAdapter!!.toJson(writer, value_.eventElapsed)
        writer.endObject()
    }
}
