/*
 * Converts JSON objects with the keys type, type_description, type_description_en, home_team and
 * away_team into Stat values and back, using Moshi. Reading walks the object once and matches each
 * key through options by index. Each value is held in a local until the object closes, and only
 * then are all five checked as present before the Stat is built. The two team objects go to the
 * TeamStat adapter from the same Moshi instance, and the three strings share one String adapter.
 * Writing emits the five keys in the same fixed order.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

//                    GENERATED CODE

class StatJsonAdapter(moshi: Moshi) : JsonAdapter<Stat>() {
    /**
     * The order of these names fixes the indices matched in fromJson, from 0 for type to 4 for
     * away_team, so reordering them means renumbering the when branches.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "type_description",
        "type_description_en",
        "home_team",
        "away_team"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    private val teamStatAdapter: JsonAdapter<TeamStat> = moshi.adapter(
        TeamStat::class.java,
        emptySet(),
        "homeTeam"
    )

    override fun fromJson(reader: JsonReader): Stat {
        reader.beginObject()

        var type: String? = null

        var typeDescription: String? = null

        var typeDescriptionEn: String? = null

        var homeTeam: TeamStat? = null

        var awayTeam: TeamStat? = null
        // Keys may arrive in any order, and a repeated key overwrites the earlier value. A key not
        // in options gives -1, and its name and value are skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = stringAdapter.fromJson(reader)

                    // A key that is present with a JSON null is reported with unexpectedNull,
                    // naming both the property and the JSON key. A key that is absent altogether
                    // is caught after endObject by missingProperty.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                1 -> {
                    typeDescription = stringAdapter.fromJson(reader)

                    if (typeDescription == null) {
                        throw Util.unexpectedNull("typeDescription", "type_description", reader)
                    }
                }

                2 -> {
                    typeDescriptionEn = stringAdapter.fromJson(reader)

                    if (typeDescriptionEn == null) {
                        throw Util.unexpectedNull("typeDescriptionEn", "type_description_en", reader)
                    }
                }

                3 -> {
                    homeTeam = teamStatAdapter.fromJson(reader)

                    if (homeTeam == null) {
                        throw Util.unexpectedNull("homeTeam", "home_team", reader)
                    }
                }

                4 -> {
                    awayTeam = teamStatAdapter.fromJson(reader)

                    if (awayTeam == null) {
                        throw Util.unexpectedNull("awayTeam", "away_team", reader)
                    }
                }
            }
        }
        reader.endObject()

        // The checks run in declaration order. For example, an object with only type and home_team
        // passes this check and fails on type_description.
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }

        if (typeDescription == null) {
            throw Util.missingProperty("typeDescription", "type_description", reader)
        }

        if (typeDescriptionEn == null) {
            throw Util.missingProperty("typeDescriptionEn", "type_description_en", reader)
        }

        if (homeTeam == null) {
            throw Util.missingProperty("homeTeam", "home_team", reader)
        }

        if (awayTeam == null) {
            throw Util.missingProperty("awayTeam", "away_team", reader)
        }

        return Stat(
            type = type,
            typeDescription = typeDescription,
            typeDescriptionEn = typeDescriptionEn,
            homeTeam = homeTeam,
            awayTeam = awayTeam
        )
    }

    override fun toJson(writer: JsonWriter, value: Stat?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("type_description")
        stringAdapter.toJson(writer, value.typeDescription)
        writer.name("type_description_en")
        stringAdapter.toJson(writer, value.typeDescriptionEn)
        writer.name("home_team")
        teamStatAdapter.toJson(writer, value.homeTeam)
        writer.name("away_team")
        teamStatAdapter.toJson(writer, value.awayTeam)
        writer.endObject()
    }

    /**
     * The capacity 26 equals the length of the appended text: 20 characters for
     * GeneratedJsonAdapter plus 6 for (Stat).
     */
    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Stat)") }
}
