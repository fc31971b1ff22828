/*
 * Reads and writes EnvelopeEvent as a JSON object with Moshi. fromJson walks the object key by key
 * and matches each name to an index in options. It stores each value in a local and clears a mask
 * bit for each of the four defaulted fields it sees. toJson writes all ten keys back through the
 * same field adapters. After reading, the mask chooses between the plain constructor and a
 * reflectively found default-argument constructor, which is cached after the first lookup.
 */
package com.opera.android.apexfootball.livedata

import java.lang.reflect.Constructor
import unnamed.EventStatusValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EnvelopeEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EnvelopeEvent>() {

    /**
     * The order of these names fixes the indices that selectName returns and that fromJson's
     * branches test, from 0 for event_id to 9 for timepoints.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event_id", "tournament_stage_id", "status", "finish_type", "status_description",
        "status_description_en", "home_team", "away_team", "series_winner_team_id", "timepoints",
    )

    /**
     * This adapter serves both eventId and tournamentId. A JSON null read through it is turned
     * into an unexpectedNull error by the callers.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "eventId")

    private val eventStatusValueAdapter: JsonAdapter<EventStatusValue> =
        moshi.adapter(EventStatusValue::class.java, emptySet(), "status")

    /**
     * This adapter serves finishType, statusDescription and statusDescriptionEn, each of which may
     * hold JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "finishType")

    private val envelopeTeamScoreAdapter: JsonAdapter<EnvelopeTeamScore> =
        moshi.adapter(EnvelopeTeamScore::class.java, emptySet(), "homeTeamScore")

    /**
     * The boxed Long type lets winnerId be null, unlike the primitive adapter used for the ids.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "winnerId")

    private val envelopeTimeAdapter: JsonAdapter<EnvelopeTime> =
        moshi.adapter(EnvelopeTime::class.java, emptySet(), "timepoints")

    @Volatile
    private var constructorRef: Constructor<EnvelopeEvent>? = null

    /**
     * The capacity 35 is exactly the length of "GeneratedJsonAdapter(EnvelopeEvent)".
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(EnvelopeEvent)") }

    override fun fromJson(reader: JsonReader): EnvelopeEvent {
        // A null local means the key has not been seen yet. Required fields are checked only after
        // the whole object is read.
        var eventId: Long? = null
        var tournamentId: Long? = null
        var status: EventStatusValue? = null
        var finishType: String? = null
        var statusDescription: String? = null
        var statusDescriptionEn: String? = null
        var homeTeamScore: EnvelopeTeamScore? = null
        var awayTeamScore: EnvelopeTeamScore? = null
        var winnerId: Long? = null
        var timepoints: EnvelopeTime? = null
        // Each cleared bit marks a defaulted parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required field that is present but null fails here with unexpectedNull. If the
                // key is absent, the failure comes later as missingProperty.
                0 -> eventId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("eventId", "event_id", reader)
                1 -> tournamentId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tournamentId", "tournament_stage_id", reader)
                2 -> status = eventStatusValueAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                // The bit is cleared even when the value is null, because an explicit null is
                // passed through rather than left to the default.
                3 -> {
                    finishType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    statusDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    statusDescriptionEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> homeTeamScore = envelopeTeamScoreAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("homeTeamScore", "home_team", reader)
                7 -> awayTeamScore = envelopeTeamScoreAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("awayTeamScore", "away_team", reader)
                8 -> {
                    winnerId = nullableLongAdapter.fromJson(reader)
                    // Bit 0x100 is winnerId's position, index 8 among the constructor parameters.
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> timepoints = envelopeTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timepoints", "timepoints", reader)
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader sits after this object when the method
        // returns.
        reader.endObject()
        // All defaulted parameters were present
        if (mask0 == -313) {
            // The direct call lets Kotlin use the given values. Each required local still throws
            // missingProperty, naming the Kotlin property and the JSON key, if its key never
            // appeared.
            return EnvelopeEvent(
                eventId = eventId ?: throw Util.missingProperty("eventId", "event_id", reader),
                tournamentId = tournamentId
                    ?: throw Util.missingProperty("tournamentId", "tournament_stage_id", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                finishType = finishType,
                statusDescription = statusDescription,
                statusDescriptionEn = statusDescriptionEn,
                homeTeamScore = homeTeamScore
                    ?: throw Util.missingProperty("homeTeamScore", "home_team", reader),
                awayTeamScore = awayTeamScore
                    ?: throw Util.missingProperty("awayTeamScore", "away_team", reader),
                winnerId = winnerId,
                timepoints = timepoints ?: throw Util.missingProperty("timepoints", "timepoints", reader),
            )
        } else {
            // The synthetic constructor takes the ten properties, then an Int mask and a marker.
            // Looking it up is reflective, so the result is cached in constructorRef.
            val localConstructor: Constructor<EnvelopeEvent> = this.constructorRef
                ?: EnvelopeEvent::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    EventStatusValue::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    EnvelopeTeamScore::class.java,
                    EnvelopeTeamScore::class.java,
                    Long::class.javaObjectType,
                    EnvelopeTime::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Set bits make the constructor use the default for that parameter. For example, with
            // finish_type and series_winner_team_id missing, the mask is -1 & ~0x10 & ~0x20 = -49,
            // so bits 0x8 and 0x100 stay set and both fields become null. The trailing null fills
            // the marker slot.
            return localConstructor.newInstance(
                eventId ?: throw Util.missingProperty("eventId", "event_id", reader),
                tournamentId ?: throw Util.missingProperty("tournamentId", "tournament_stage_id", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                finishType,
                statusDescription,
                statusDescriptionEn,
                homeTeamScore ?: throw Util.missingProperty("homeTeamScore", "home_team", reader),
                awayTeamScore ?: throw Util.missingProperty("awayTeamScore", "away_team", reader),
                winnerId,
                timepoints ?: throw Util.missingProperty("timepoints", "timepoints", reader),
                mask0,
                null,
            )
        }
    }

    /**
     * Only non-null events can be written. A nullable value must go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: EnvelopeEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all ten keys in the same order as options. The nullable fields go through
        // nullable adapters, so a null property is handed to the writer as null.
        writer.beginObject()
        writer.name("event_id")
        longAdapter.toJson(writer, value_.eventId)
        writer.name("tournament_stage_id")
        longAdapter.toJson(writer, value_.tournamentId)
        writer.name("status")
        eventStatusValueAdapter.toJson(writer, value_.status)
        writer.name("finish_type")
        nullableStringAdapter.toJson(writer, value_.finishType)
        writer.name("status_description")
        nullableStringAdapter.toJson(writer, value_.statusDescription)
        writer.name("status_description_en")
        nullableStringAdapter.toJson(writer, value_.statusDescriptionEn)
        writer.name("home_team")
        envelopeTeamScoreAdapter.toJson(writer, value_.homeTeamScore)
        writer.name("away_team")
        envelopeTeamScoreAdapter.toJson(writer, value_.awayTeamScore)
        writer.name("series_winner_team_id")
        nullableLongAdapter.toJson(writer, value_.winnerId)
        writer.name("timepoints")
        envelopeTimeAdapter.toJson(writer, value_.timepoints)
        writer.endObject()
    }
}
