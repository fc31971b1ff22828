/*
 * Converts JSON objects to TeamScore and back with Moshi while honoring the constructor defaults
 * declared on TeamScore. fromJson records which of the eight defaulted properties appeared by
 * clearing bits in mask, so it can tell an absent key from one present with null. If all eight
 * appeared, it calls the primary constructor directly. Otherwise it calls the Kotlin synthetic
 * defaults constructor by reflection, passing the mask so that absent properties take their
 * defaults. That constructor is looked up once and kept in constructorCache for later calls.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

//                    GENERATED CODE

class TeamScoreJsonAdapter(moshi: Moshi) : JsonAdapter<TeamScore>() {
    val options: JsonReader.Options = JsonReader.Options.of(
        "country",
        "name",
        "team_id",
        "short_name",
        "gender",
        "continent",
        "logo_url",
        "score",
        "score_penalties",
        "aggregate_score"
    )

    /**
     * This adapter is shared by all five nullable string properties (country, short_name, gender,
     * continent and logo_url). Its result is stored without a null check.
     */
    private val countryAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "country"
    )

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val teamIdAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "teamId"
    )

    /**
     * The boxed Integer type lets score, score_penalties and aggregate_score be read as null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "score"
    )

    /**
     * Set on the first use of the reflective path. Volatile makes the stored constructor visible
     * to other threads, and two threads that race on first use each look up an equivalent
     * constructor.
     */
    @Volatile
    private var constructorCache: Constructor<TeamScore>? = null

    override fun fromJson(reader: JsonReader): TeamScore {
        reader.beginObject()

        var country: String? = null

        var name: String? = null

        var teamId: Long? = null

        var shortName: String? = null

        var gender: String? = null

        var continent: String? = null

        var logoUrl: String? = null

        var score: Int? = null

        var scorePenalties: Int? = null

        var aggregateScore: Int? = null

        // Starts with all 32 bits set. Bit i stands for constructor parameter i, and a set bit
        // tells the synthetic constructor to use that parameter's default. Bits 1 and 2 (name and
        // team_id) are never cleared because those parameters have no default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    country = countryAdapter.fromJson(reader)

                    // The bit is cleared even when the value is JSON null, because an explicit
                    // null still counts as supplied.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    name = nameAdapter.fromJson(reader)

                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                2 -> {
                    teamId = teamIdAdapter.fromJson(reader)

                    if (teamId == null) {
                        throw Util.unexpectedNull("teamId", "team_id", reader)
                    }
                }

                3 -> {
                    shortName = countryAdapter.fromJson(reader)

                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    gender = countryAdapter.fromJson(reader)

                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    continent = countryAdapter.fromJson(reader)

                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    logoUrl = countryAdapter.fromJson(reader)

                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    score = integerAdapter.fromJson(reader)

                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    scorePenalties = integerAdapter.fromJson(reader)

                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    aggregateScore = integerAdapter.fromJson(reader)

                    mask = mask and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()

        // 0xfffffc06 is -1 with bits 0 and 3 through 9 cleared, meaning every defaulted property
        // was present, so no default is needed and the plain constructor is called. For example,
        // JSON with only name and team_id leaves mask at -1 and takes the reflective path below.
        if (mask == 0xfffffc06.toInt()) {
            if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            }

            if (teamId == null) {
                throw Util.missingProperty("teamId", "team_id", reader)
            }

            return TeamScore(
                country = country,
                name = name,
                teamId = teamId,
                shortName = shortName,
                gender = gender,
                continent = continent,
                logoUrl = logoUrl,
                score = score,
                scorePenalties = scorePenalties,
                aggregateScore = aggregateScore
            )
        }

        // The parameter list mirrors the synthetic constructor: the ten properties, then an int
        // holding the mask, then the DefaultConstructorMarker type, for which null is passed.
        val localConstructor: Constructor<TeamScore> = constructorCache ?: TeamScore::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Long::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorCache = it }

        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }

        if (teamId == null) {
            throw Util.missingProperty("teamId", "team_id", reader)
        }

        // For example, with only country present beyond the required keys, mask is 0xfffffffe.
        // Country then keeps its parsed value, and the other seven defaulted properties take their
        // null defaults.
        val result = localConstructor.newInstance(
            country,
            name,
            teamId,
            shortName,
            gender,
            continent,
            logoUrl,
            score,
            scorePenalties,
            aggregateScore,
            mask,
            null
        )

        return result
    }

    /**
     * All ten keys are written every time, and null-valued optional properties are handed to their
     * adapters as null.
     */
    override fun toJson(writer: JsonWriter, value: TeamScore?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("country")

        countryAdapter.toJson(writer, value.country)

        writer.name("name")

        nameAdapter.toJson(writer, value.name)

        writer.name("team_id")

        teamIdAdapter.toJson(writer, value.teamId)

        writer.name("short_name")

        countryAdapter.toJson(writer, value.shortName)

        writer.name("gender")

        countryAdapter.toJson(writer, value.gender)

        writer.name("continent")

        countryAdapter.toJson(writer, value.continent)

        writer.name("logo_url")

        countryAdapter.toJson(writer, value.logoUrl)

        writer.name("score")

        integerAdapter.toJson(writer, value.score)

        writer.name("score_penalties")

        integerAdapter.toJson(writer, value.scorePenalties)

        writer.name("aggregate_score")

        integerAdapter.toJson(writer, value.aggregateScore)

        writer.endObject()
    }

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(TeamScore)") }
}
