/*
 * Converts Event objects to and from JSON with Moshi. fromJson reads keys in any order into one
 * local per constructor parameter and records in a bitmask which defaulted parameters were seen.
 * It then builds the Event through either the plain constructor or a cached reflective
 * default-argument constructor. toJson writes every property under its JSON name in one fixed
 * order. Child adapters are built once in the constructor and shared by both directions, and
 * several serve more than one property of the same type.
 */
package com.opera.android.apexfootball.poko

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import unnamed.EventStatusValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
    /**
     * Key order here fixes the indices selectName returns, so entry n matches branch n in fromJson
     * and bit n of mask0, which is also parameter n of Event; reordering it breaks both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("event_id", "tournament_id", "name", "status", "finish_type",
            "status_description", "status_description_en", "home_team", "away_team",
            "planned_start_timestamp", "series_winner_team_id", "time", "tournament_name",
            "tournament_logo_url", "country", "tabs", "can_bet")

    /**
     * Shared by eventId and tournamentId, the two non-null long properties.
     */
    private val eventIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "eventId")

    /**
     * One String adapter serves every String property; whatever it returns, null included, is
     * stored unchanged in the nullable fields.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val statusAdapter: JsonAdapter<EventStatusValue> =
        moshi.adapter(EventStatusValue::class.java, emptySet(), "status")

    /**
     * Used for both home_team and away_team, since both properties are TeamScore.
     */
    private val homeTeamScoreAdapter: JsonAdapter<TeamScore> =
        moshi.adapter(TeamScore::class.java, emptySet(), "homeTeamScore")

    private val plannedStartTimestampAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "plannedStartTimestamp")

    /**
     * Built for the boxed Long type, unlike eventIdAdapter, so the nullable winnerId can be
     * carried as null.
     */
    private val winnerIdAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "winnerId")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
        "time")

    /**
     * Built for the parameterized List<DetailTab> type, so Moshi supplies an adapter that reads
     * each element as a DetailTab.
     */
    private val tabsAdapter: JsonAdapter<List<DetailTab>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DetailTab::class.java),
            emptySet(), "tabs")

    /**
     * Boxed Boolean type so that an explicit null for the nullable canBet can be carried.
     */
    private val canBetAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "canBet")

    @Volatile
    private var constructorRef: Constructor<Event>? = null

    /**
     * Reads one JSON object and throws when a required field is absent or null. Absent optional
     * fields are left to the Event defaults by way of mask0.
     */
    public override fun fromJson(reader: JsonReader): Event {
        // resultN holds parameter N of Event, with null meaning not seen yet; a repeated key
        // overwrites the earlier value, so the last occurrence wins.
        var result0: Long? = null
        var result1: Long? = null
        var result2: String? = null
        var result3: EventStatusValue? = null
        var result4: String? = null
        var result5: String? = null
        var result6: String? = null
        var result7: TeamScore? = null
        var result8: TeamScore? = null
        var result9: Double? = null
        var result10: Long? = null
        var result11: Time? = null
        var result12: String? = null
        var result13: String? = null
        var result14: String? = null
        var result15: List<DetailTab>? = null
        var result16: Boolean? = null
        reader.beginObject()
        // mask0 starts with every bit set, and reading defaulted parameter N clears bit N. A bit
        // still set later tells the default-argument constructor to use the default for that slot.
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName matches the current key against options and returns its index, or -1 for
            // a key not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped with its value, so extra server fields do not make
                    // parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Required parameters have no default, so their branches touch no mask bit; an
                    // explicit null is rejected at once with both the Kotlin and JSON names.
                    result0 = eventIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
                        "event_id", reader)
                }
                1 -> {
                    result1 = eventIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tournamentId",
                        "tournament_id", reader)
                }
                2 -> {
                    result2 = nameAdapter.fromJson(reader)
                    // Clearing bit 2 (0x4) marks name as given even when its value is null, so a
                    // JSON null replaces the default instead of falling back to it.
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    result3 = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                        reader)
                }
                4 -> {
                    result4 = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    result5 = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    result6 = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    result7 = homeTeamScoreAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("homeTeamScore", "home_team", reader)
                }
                8 -> {
                    // away_team goes through the same adapter as home_team because both are
                    // TeamScore.
                    result8 = homeTeamScoreAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("awayTeamScore", "away_team", reader)
                }
                9 -> {
                    result9 = plannedStartTimestampAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("plannedStartTimestamp", "planned_start_timestamp",
                                reader)
                }
                10 -> {
                    result10 = winnerIdAdapter.fromJson(reader)
                    // Bit 10 (0x400) belongs to winnerId, the eleventh parameter.
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    result11 = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
                        reader)
                }
                12 -> {
                    result12 = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    result13 = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    result14 = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    result15 = tabsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    // Bit 16 belongs to canBet. A can_bet key with a null value still clears it,
                    // so the result is null rather than the false default.
                    result16 = canBetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
            }
        }
        // Consumes the closing brace so the reader stays positioned correctly for any enclosing
        // array or object.
        reader.endObject()
        // 0xfffe0b8b is -1 with the ten defaulted-parameter bits 2, 4, 5, 6, 10 and 12 to 16
        // cleared, so equality means every optional key appeared and no default is needed. For
        // example, if only can_bet is missing, bit 16 stays set, mask0 is 0xffff0b8b, and the
        // reflective path runs.
        if (mask0 == 0xfffe0b8b.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST") return Event(
                eventId = result0 ?: throw Util.missingProperty("eventId", "event_id", reader),
                tournamentId = result1 ?: throw Util.missingProperty("tournamentId", "tournament_id", reader),
                name = result2,
                status = result3 ?: throw Util.missingProperty("status", "status", reader),
                finishType = result4,
                statusDescription = result5,
                statusDescriptionEn = result6,
                homeTeamScore = result7 ?: throw Util.missingProperty("homeTeamScore", "home_team", reader),
                awayTeamScore = result8 ?: throw Util.missingProperty("awayTeamScore", "away_team", reader),
                plannedStartTimestamp = result9 ?: throw Util.missingProperty("plannedStartTimestamp",
                    "planned_start_timestamp", reader),
                winnerId = result10,
                time = result11 ?: throw Util.missingProperty("time", "time", reader),
                tournamentName = result12,
                tournamentLogoUrl = result13,
                country = result14,
                tabs = result15,
                canBet = result16
            )
        } else {
            // Reflection constructor we either cached or are about to create and cache
            val localConstructor: Constructor<Event> = this.constructorRef ?:
                Event::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, String::class.java, EventStatusValue::class.java,
                    String::class.java, String::class.java, String::class.java, TeamScore::class.java,
                    TeamScore::class.java, Double::class.javaPrimitiveType, Long::class.javaObjectType,
                    Time::class.java, String::class.java, String::class.java, String::class.java,
                    List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments follow the parameter order, then mask0 and a null marker. Required fields
            // still throw missingProperty when absent, and defaults fill only the slots whose bit
            // remains set.
            return localConstructor.newInstance(
                result0 ?: throw Util.missingProperty("eventId", "event_id", reader),
                result1 ?: throw Util.missingProperty("tournamentId", "tournament_id", reader),
                result2,
                result3 ?: throw Util.missingProperty("status", "status", reader),
                result4,
                result5,
                result6,
                result7 ?: throw Util.missingProperty("homeTeamScore", "home_team", reader),
                result8 ?: throw Util.missingProperty("awayTeamScore", "away_team", reader),
                result9 ?: throw Util.missingProperty("plannedStartTimestamp", "planned_start_timestamp",
                    reader),
                result10,
                result11 ?: throw Util.missingProperty("time", "time", reader),
                result12,
                result13,
                result14,
                result15,
                result16,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes all seventeen properties under the same names that options uses, in constructor
     * order. A null Event throws here because this adapter is not null-safe by itself.
     */
    public override fun toJson(writer: JsonWriter, value_: Event?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_id")
        eventIdAdapter.toJson(writer, value_.eventId)
        writer.name("tournament_id")
        eventIdAdapter.toJson(writer, value_.tournamentId)
        writer.name("name")
        // Nullable properties go straight to their adapters; whether a null value is then emitted
        // or dropped is decided by the writer's serializeNulls setting.
        nameAdapter.toJson(writer, value_.name)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("finish_type")
        nameAdapter.toJson(writer, value_.finishType)
        writer.name("status_description")
        nameAdapter.toJson(writer, value_.statusDescription)
        writer.name("status_description_en")
        nameAdapter.toJson(writer, value_.statusDescriptionEn)
        writer.name("home_team")
        homeTeamScoreAdapter.toJson(writer, value_.homeTeamScore)
        writer.name("away_team")
        // awayTeamScore is written with the shared TeamScore adapter under away_team.
        homeTeamScoreAdapter.toJson(writer, value_.awayTeamScore)
        writer.name("planned_start_timestamp")
        plannedStartTimestampAdapter.toJson(writer, value_.plannedStartTimestamp)
        writer.name("series_winner_team_id")
        winnerIdAdapter.toJson(writer, value_.winnerId)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("tournament_name")
        nameAdapter.toJson(writer, value_.tournamentName)
        writer.name("tournament_logo_url")
        nameAdapter.toJson(writer, value_.tournamentLogoUrl)
        writer.name("country")
        nameAdapter.toJson(writer, value_.country)
        writer.name("tabs")
        tabsAdapter.toJson(writer, value_.tabs)
        writer.name("can_bet")
        canBetAdapter.toJson(writer, value_.canBet)
        writer.endObject()
    }

    /**
     * The initial capacity 27 equals the length of the result GeneratedJsonAdapter(Event), so the
     * builder never grows.
     */
    public override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Event").append(')')
    }
}
