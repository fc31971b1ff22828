/*
 * Converts between JSON objects with snake_case keys and EventVenue values for Moshi. fromJson
 * matches each key against a fixed name table, reads its value with a per-type sub-adapter, and
 * holds it in a local until the object ends, skipping unknown keys. Required properties throw when
 * null or absent. Six optional ones clear a bit in a mask when read. When all six were seen the
 * primary constructor is called; otherwise a cached reflective constructor receives the mask so
 * EventVenue's declared defaults fill the gaps. toJson writes every property back under the same
 * keys.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import java.lang.reflect.Constructor

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter

/**
 * All sub-adapters are looked up from the given Moshi once, while this adapter is constructed, and
 * are then reused for every read and write.
 */
class EventVenueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventVenue>() {

    /**
     * The position of each key here is the index selectName returns, so the when branches in
     * fromJson depend on this exact order; inserting a key shifts every later branch and misroutes
     * values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event_id",
        "live_details",
        "name",
        "leg",
        "total_legs",
        "finish_type",
        "venue_name",
        "venue_capacity",
        "venue_spectators",
        "referee_name",
        "referee_country",
        "home_team",
        "away_team",
        "status",
        "status_description",
        "status_description_en",
        "tournament_id",
        "tournament_name",
        "tournament_logo_url",
        "tournament_country",
        "tournament_stage_id",
        "planned_start_timestamp",
        "time"
    )

    /**
     * Shared by every Long property: event, tournament and stage ids and the planned start
     * timestamp. The name argument is only the first property that uses it.
     */
    private val longAdapter: JsonAdapter<Long> = moshi
        .adapter(Long::class.javaPrimitiveType!!, emptySet(), "eventId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi
        .adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "liveDetails")

    /**
     * Used for required strings, where a null result from fromJson is turned into an
     * unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi
        .adapter(Int::class.javaPrimitiveType!!, emptySet(), "leg")

    /**
     * Same String type as stringAdapter, but its results go to optional properties, where null is
     * stored instead of rejected.
     */
    private val optionalStringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "finishType")

    /**
     * Boxed Int type, so a JSON null can be read and kept for the venue capacity and spectator
     * counts.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi
        .adapter(Int::class.javaObjectType, emptySet(), "venueCapacity")

    /**
     * Shared by home_team and away_team; the nested object is parsed entirely by this adapter.
     */
    private val teamScoreAdapter: JsonAdapter<TeamScore> = moshi
        .adapter(TeamScore::class.java, emptySet(), "homeTeam")

    private val timeAdapter: JsonAdapter<Time> = moshi
        .adapter(Time::class.java, emptySet(), "time")

    /**
     * Holds the defaults constructor after its first reflective lookup. Concurrent first calls may
     * each look it up, and whichever write lands last is kept; any of them works.
     */
    @Volatile
    private var constructorRef: Constructor<EventVenue>? = null

    override fun fromJson(reader: JsonReader): EventVenue? {
        // Every slot starts as null so that, after the loop, a property never read can be told
        // apart from one that was; primitive properties are boxed for this reason.
        var eventId: Long? = null
        var liveDetails: Boolean? = null
        var name: String? = null
        var leg: Int? = null
        var totalLegs: Int? = null
        var finishType: String? = null
        var venueName: String? = null
        var venueCapacity: Int? = null
        var venueSpectators: Int? = null
        var refereeName: String? = null
        var refereeCountry: String? = null
        var homeTeam: TeamScore? = null
        var awayTeam: TeamScore? = null
        var status: String? = null
        var statusDescription: String? = null
        var statusDescriptionEn: String? = null
        var tournamentId: Long? = null
        var tournamentName: String? = null
        var tournamentLogoUrl: String? = null
        var tournamentCountry: String? = null
        var tournamentStageId: Long? = null
        var plannedStartTimestamp: Long? = null
        var time: Time? = null
        // Each optional property that was read clears its bit; the mask is passed to the defaults constructor.
        var mask0 = -1
        // Fails unless the next token opens an object, so a JSON array or scalar is rejected
        // before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, and for optional
            // keys the bit is simply cleared again.
            when (reader.selectName(options)) {
                -1 -> {
                    // The value must be skipped along with the name; otherwise the reader would
                    // treat that value as the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a required key fails here with unexpectedNull,
                    // while a key that never appears fails later with missingProperty.
                    eventId = longAdapter.fromJson(reader) ?: throw unexpectedNull("eventId", "event_id", reader)
                }

                1 -> {
                    liveDetails =
                        booleanAdapter.fromJson(reader) ?: throw unexpectedNull("liveDetails", "live_details", reader)
                }

                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                }

                3 -> {
                    leg = intAdapter.fromJson(reader) ?: throw unexpectedNull("leg", "leg", reader)
                }

                4 -> {
                    totalLegs =
                        intAdapter.fromJson(reader) ?: throw unexpectedNull("totalLegs", "total_legs", reader)
                }

                5 -> {
                    // An explicit null is accepted and still counts as present, so it clears the
                    // bit and EventVenue receives null rather than its default. Bit 0x20 is 1 shl
                    // 5, which matches finishType's zero-based position 5 in the constructor.
                    finishType = optionalStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    venueName = optionalStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    // Bit 0x80 is 1 shl 7, matching venueCapacity's position 7; each optional bit
                    // follows its parameter index.
                    venueCapacity = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    venueSpectators = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    refereeName = optionalStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    refereeCountry = optionalStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    // A null home or away team is rejected just as for the scalar required fields.
                    homeTeam =
                        teamScoreAdapter.fromJson(reader) ?: throw unexpectedNull("homeTeam", "home_team", reader)
                }

                12 -> {
                    awayTeam =
                        teamScoreAdapter.fromJson(reader) ?: throw unexpectedNull("awayTeam", "away_team", reader)
                }

                13 -> {
                    status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)
                }

                14 -> {
                    statusDescription = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("statusDescription", "status_description", reader)
                }

                15 -> {
                    statusDescriptionEn = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("statusDescriptionEn", "status_description_en", reader)
                }

                16 -> {
                    tournamentId = longAdapter.fromJson(reader)
                        ?: throw unexpectedNull("tournamentId", "tournament_id", reader)
                }

                17 -> {
                    tournamentName = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("tournamentName", "tournament_name", reader)
                }

                18 -> {
                    tournamentLogoUrl = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("tournamentLogoUrl", "tournament_logo_url", reader)
                }

                19 -> {
                    tournamentCountry = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("tournamentCountry", "tournament_country", reader)
                }

                20 -> {
                    tournamentStageId = longAdapter.fromJson(reader)
                        ?: throw unexpectedNull("tournamentStageId", "tournament_stage_id", reader)
                }

                21 -> {
                    plannedStartTimestamp = longAdapter.fromJson(reader)
                        ?: throw unexpectedNull("plannedStartTimestamp", "planned_start_timestamp", reader)
                }

                22 -> {
                    time = timeAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
                }
            }
        }
        // Consumes the closing brace so the caller's reader is positioned after this object.
        reader.endObject()
        // The six optional bits 0x20 through 0x400 sum to 2016, and -1 with all of them cleared is
        // -1 - 2016 = -2017. Equality means every optional key was present, so no defaults are
        // needed.
        if (mask0 == -2017) {
            // The direct constructor is used here. Required values still go through the elvis
            // checks because a key may have been absent.
            @Suppress("UNCHECKED_CAST")
            return EventVenue(
                eventId = eventId ?: throw missingProperty("eventId", "event_id", reader),
                liveDetails = liveDetails ?: throw missingProperty("liveDetails", "live_details", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                leg = leg ?: throw missingProperty("leg", "leg", reader),
                totalLegs = totalLegs ?: throw missingProperty("totalLegs", "total_legs", reader),
                finishType = finishType,
                venueName = venueName,
                venueCapacity = venueCapacity,
                venueSpectators = venueSpectators,
                refereeName = refereeName,
                refereeCountry = refereeCountry,
                homeTeam = homeTeam ?: throw missingProperty("homeTeam", "home_team", reader),
                awayTeam = awayTeam ?: throw missingProperty("awayTeam", "away_team", reader),
                status = status ?: throw missingProperty("status", "status", reader),
                statusDescription = statusDescription
                    ?: throw missingProperty("statusDescription", "status_description", reader),
                statusDescriptionEn = statusDescriptionEn
                    ?: throw missingProperty("statusDescriptionEn", "status_description_en", reader),
                tournamentId = tournamentId ?: throw missingProperty("tournamentId", "tournament_id", reader),
                tournamentName = tournamentName ?: throw missingProperty("tournamentName", "tournament_name", reader),
                tournamentLogoUrl = tournamentLogoUrl
                    ?: throw missingProperty("tournamentLogoUrl", "tournament_logo_url", reader),
                tournamentCountry = tournamentCountry
                    ?: throw missingProperty("tournamentCountry", "tournament_country", reader),
                tournamentStageId = tournamentStageId
                    ?: throw missingProperty("tournamentStageId", "tournament_stage_id", reader),
                plannedStartTimestamp = plannedStartTimestamp
                    ?: throw missingProperty("plannedStartTimestamp", "planned_start_timestamp", reader),
                time = time ?: throw missingProperty("time", "time", reader)
            )
        } else {
            // At least one optional key was absent, so Kotlin's synthetic defaults constructor is
            // needed. Its parameters are the 23 properties in declaration order, then the Int mask
            // and a DefaultConstructorMarker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: EventVenue::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                TeamScore::class.java,
                TeamScore::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Time::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Each set bit in the mask makes the constructor ignore the passed argument and use
            // the declared default. For example, if only venue_capacity was absent, mask0 is -2017
            // + 0x80 = -1889. The marker argument is passed as null. The constructor lookup runs
            // before the required checks, so an empty object still resolves it and then throws for
            // event_id.
            return localConstructor.newInstance(
                eventId ?: throw missingProperty("eventId", "event_id", reader),
                liveDetails ?: throw missingProperty("liveDetails", "live_details", reader),
                name ?: throw missingProperty("name", "name", reader),
                leg ?: throw missingProperty("leg", "leg", reader),
                totalLegs ?: throw missingProperty("totalLegs", "total_legs", reader),
                finishType,
                venueName,
                venueCapacity,
                venueSpectators,
                refereeName,
                refereeCountry,
                homeTeam ?: throw missingProperty("homeTeam", "home_team", reader),
                awayTeam ?: throw missingProperty("awayTeam", "away_team", reader),
                status ?: throw missingProperty("status", "status", reader),
                statusDescription
                    ?: throw missingProperty("statusDescription", "status_description", reader),
                statusDescriptionEn
                    ?: throw missingProperty("statusDescriptionEn", "status_description_en", reader),
                tournamentId ?: throw missingProperty("tournamentId", "tournament_id", reader),
                tournamentName ?: throw missingProperty("tournamentName", "tournament_name", reader),
                tournamentLogoUrl
                    ?: throw missingProperty("tournamentLogoUrl", "tournament_logo_url", reader),
                tournamentCountry
                    ?: throw missingProperty("tournamentCountry", "tournament_country", reader),
                tournamentStageId
                    ?: throw missingProperty("tournamentStageId", "tournament_stage_id", reader),
                plannedStartTimestamp
                    ?: throw missingProperty("plannedStartTimestamp", "planned_start_timestamp", reader),
                time ?: throw missingProperty("time", "time", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Rejects a null value instead of writing JSON null; a caller needing that must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: EventVenue?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All 23 keys are written in the same order as the options table, including optional ones
        // whose values are null.
        writer.beginObject()
        writer.name("event_id")
        longAdapter.toJson(writer, value.eventId)
        writer.name("live_details")
        booleanAdapter.toJson(writer, value.liveDetails)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("leg")
        intAdapter.toJson(writer, value.leg)
        writer.name("total_legs")
        intAdapter.toJson(writer, value.totalLegs)
        writer.name("finish_type")
        // Null optional values are handed to the sub-adapter unchanged; whether a null key appears
        // in the output is left to that adapter and the writer.
        optionalStringAdapter.toJson(writer, value.finishType)
        writer.name("venue_name")
        optionalStringAdapter.toJson(writer, value.venueName)
        writer.name("venue_capacity")
        nullableIntAdapter.toJson(writer, value.venueCapacity)
        writer.name("venue_spectators")
        nullableIntAdapter.toJson(writer, value.venueSpectators)
        writer.name("referee_name")
        optionalStringAdapter.toJson(writer, value.refereeName)
        writer.name("referee_country")
        optionalStringAdapter.toJson(writer, value.refereeCountry)
        writer.name("home_team")
        teamScoreAdapter.toJson(writer, value.homeTeam)
        writer.name("away_team")
        teamScoreAdapter.toJson(writer, value.awayTeam)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("status_description")
        stringAdapter.toJson(writer, value.statusDescription)
        writer.name("status_description_en")
        stringAdapter.toJson(writer, value.statusDescriptionEn)
        writer.name("tournament_id")
        longAdapter.toJson(writer, value.tournamentId)
        writer.name("tournament_name")
        stringAdapter.toJson(writer, value.tournamentName)
        writer.name("tournament_logo_url")
        stringAdapter.toJson(writer, value.tournamentLogoUrl)
        writer.name("tournament_country")
        stringAdapter.toJson(writer, value.tournamentCountry)
        writer.name("tournament_stage_id")
        longAdapter.toJson(writer, value.tournamentStageId)
        writer.name("planned_start_timestamp")
        longAdapter.toJson(writer, value.plannedStartTimestamp)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, which identifies this adapter in debugging
     * output.
     */
    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(")
            append("EventVenue")
            append(')')
        }
    }
}
