/*
 * Converts between JSON objects and Event values for Moshi, mapping snake_case keys onto Event's
 * constructor parameters. fromJson matches each key against the options table and decodes the
 * value with one of seven shared delegate adapters. It keeps each result in a local nullable
 * variable, skips keys it does not know, and builds the Event only after the whole object has been
 * read. Eight fields are required and throw if they are absent or explicitly null; the rest stay
 * null when missing. toJson writes all eighteen keys back in the same order as the options table.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
    /**
     * selectName returns the position of a matched key in this list, and the when branches in
     * fromJson are numbered by that position (for example "name" is 4 and "home_team" is 12).
     * Inserting or reordering a name therefore means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event_id",
        "tournament_stage_id",
        "tournament_id",
        "live_details",
        "name",
        "status",
        "status_description",
        "status_description_en",
        "planned_start_timestamp",
        "leg",
        "total_legs",
        "finish_type",
        "home_team",
        "away_team",
        "time",
        "tournament_name",
        "tournament_country_name",
        "tournament_logo_url",
    )

    /**
     * One Long adapter serves all four Long fields: event_id, tournament_stage_id, tournament_id
     * and planned_start_timestamp.
     */
    private val eventIdAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "eventId")

    private val liveDetailsAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "liveDetails")

    private val nameAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * A single String adapter serves the seven optional text fields: status, both status
     * descriptions, finish_type and the three tournament_* strings. Required name keeps its own
     * nameAdapter.
     */
    private val statusAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * Requested with javaObjectType (boxed Integer) so the shared leg and total_legs fields can
     * decode to null.
     */
    private val legAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "leg")

    /**
     * Shared by both home_team and away_team, despite its name.
     */
    private val homeTeamScoreAdapter: JsonAdapter<TeamScore> =
        moshi.adapter(TeamScore::class.java, emptySet(), "homeTeamScore")

    private val timeAdapter: JsonAdapter<Time?> =
        moshi.adapter(Time::class.java, emptySet(), "time")

    /**
     * Requires the reader to be positioned at the start of a JSON object, and leaves it just past
     * that object's end.
     */
    override fun fromJson(reader: JsonReader): Event {
        // A local that is still null after the loop means its key never appeared, which is how the
        // missing-property checks below detect absent required fields.
        var eventId: Long? = null
        var tournamentStageId: Long? = null
        var tournamentId: Long? = null
        var liveDetails: Boolean? = null
        var name: String? = null
        var status: String? = null
        var statusDescription: String? = null
        var statusDescriptionEn: String? = null
        var plannedStartTimestamp: Long? = null
        var leg: Int? = null
        var totalLegs: Int? = null
        var finishType: String? = null
        var homeTeamScore: TeamScore? = null
        var awayTeamScore: TeamScore? = null
        var time: Time? = null
        var tournamentName: String? = null
        var tournamentCountryName: String? = null
        var tournamentLogoUrl: String? = null

        reader.beginObject()
        // If a key repeats, each occurrence is decoded again and the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null on a required key fails here with unexpectedNull,
                    // reported separately from a key that is simply absent.
                    eventId = eventIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "eventId",
                        "event_id",
                        reader
                    )
                }

                1 -> {
                    tournamentStageId =
                        eventIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tournamentStageId",
                            "tournament_stage_id",
                            reader
                        )
                }

                2 -> {
                    tournamentId = eventIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tournamentId",
                        "tournament_id",
                        reader
                    )
                }

                3 -> {
                    liveDetails = liveDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "liveDetails",
                        "live_details",
                        reader
                    )
                }

                4 -> {
                    name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                }

                // Optional fields take whatever the delegate returns, including null, with no
                // check.
                5 -> status = statusAdapter.fromJson(reader)
                6 -> statusDescription = statusAdapter.fromJson(reader)
                7 -> statusDescriptionEn = statusAdapter.fromJson(reader)
                8 -> {
                    plannedStartTimestamp = eventIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "plannedStartTimestamp",
                        "planned_start_timestamp",
                        reader
                    )
                }

                9 -> leg = legAdapter.fromJson(reader)
                10 -> totalLegs = legAdapter.fromJson(reader)
                11 -> finishType = statusAdapter.fromJson(reader)
                12 -> {
                    homeTeamScore = homeTeamScoreAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "homeTeamScore",
                        "home_team",
                        reader
                    )
                }

                13 -> {
                    awayTeamScore = homeTeamScoreAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "awayTeamScore",
                        "away_team",
                        reader
                    )
                }

                14 -> time = timeAdapter.fromJson(reader)
                15 -> tournamentName = statusAdapter.fromJson(reader)
                16 -> tournamentCountryName = statusAdapter.fromJson(reader)
                17 -> tournamentLogoUrl = statusAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are discarded together with their whole value, including nested
                    // objects, so the next selectName call sees a key and not a value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before the Event is built, so a successful call consumes the
        // whole object.
        reader.endObject()
        // Named arguments are evaluated in the order written, so only the first missing required
        // field in this order is reported. For example, input holding only event_id throws
        // missingProperty for tournamentStageId.
        return Event(
            eventId = eventId ?: throw Util.missingProperty("eventId", "event_id", reader),
            tournamentStageId = tournamentStageId
                ?: throw Util.missingProperty("tournamentStageId", "tournament_stage_id", reader),
            tournamentId = tournamentId
                ?: throw Util.missingProperty("tournamentId", "tournament_id", reader),
            liveDetails = liveDetails
                ?: throw Util.missingProperty("liveDetails", "live_details", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            status = status,
            statusDescription = statusDescription,
            statusDescriptionEn = statusDescriptionEn,
            plannedStartTimestamp = plannedStartTimestamp
                ?: throw Util.missingProperty("plannedStartTimestamp", "planned_start_timestamp", reader),
            leg = leg,
            totalLegs = totalLegs,
            finishType = finishType,
            homeTeamScore = homeTeamScore
                ?: throw Util.missingProperty("homeTeamScore", "home_team", reader),
            awayTeamScore = awayTeamScore
                ?: throw Util.missingProperty("awayTeamScore", "away_team", reader),
            time = time,
            tournamentName = tournamentName,
            tournamentCountryName = tournamentCountryName,
            tournamentLogoUrl = tournamentLogoUrl,
        )
    }

    /**
     * Null is rejected rather than written; callers who need null output have to wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Event?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are written unconditionally, so optional null properties are still handed to their
        // delegate adapters instead of being left out.
        writer.beginObject()
        writer.name("event_id")
        eventIdAdapter.toJson(writer, value_.eventId)
        writer.name("tournament_stage_id")
        eventIdAdapter.toJson(writer, value_.tournamentStageId)
        writer.name("tournament_id")
        eventIdAdapter.toJson(writer, value_.tournamentId)
        writer.name("live_details")
        liveDetailsAdapter.toJson(writer, value_.liveDetails)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("status_description")
        statusAdapter.toJson(writer, value_.statusDescription)
        writer.name("status_description_en")
        statusAdapter.toJson(writer, value_.statusDescriptionEn)
        writer.name("planned_start_timestamp")
        eventIdAdapter.toJson(writer, value_.plannedStartTimestamp)
        writer.name("leg")
        legAdapter.toJson(writer, value_.leg)
        writer.name("total_legs")
        legAdapter.toJson(writer, value_.totalLegs)
        writer.name("finish_type")
        statusAdapter.toJson(writer, value_.finishType)
        writer.name("home_team")
        homeTeamScoreAdapter.toJson(writer, value_.homeTeamScore)
        writer.name("away_team")
        homeTeamScoreAdapter.toJson(writer, value_.awayTeamScore)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("tournament_name")
        statusAdapter.toJson(writer, value_.tournamentName)
        writer.name("tournament_country_name")
        statusAdapter.toJson(writer, value_.tournamentCountryName)
        writer.name("tournament_logo_url")
        statusAdapter.toJson(writer, value_.tournamentLogoUrl)
        writer.endObject()
    }

    /**
     * The capacity 27 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 5 for "Event" and 1 for ")".
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Event").append(')')
    }
}
