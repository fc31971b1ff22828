/*
 * Converts TipsBet objects to and from JSON objects whose snake_case keys are fixed in options,
 * with one Moshi adapter per value type shared by all fields of that type. fromJson reads keys in
 * any order into nullable locals. It rejects an explicit null for every field except
 * handicap_spread, and it records in a bit mask whether handicap_spread appeared. After the object
 * ends it checks that the required values arrived. It then builds TipsBet with its plain
 * constructor, or, when handicap_spread was absent, through a reflected default-argument
 * constructor kept in constructorCache; toJson writes all ten keys back in options order.
 */
package com.opera.android.apexfootball.poko

import java.lang.reflect.Constructor

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class TipsBetJsonAdapter(moshi: Moshi) : JsonAdapter<TipsBet>() {
    /**
     * Each name's position here is the index selectName returns, so the when branches in fromJson
     * must stay in exactly this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "match_id",
        "home_team_name",
        "away_team_name",
        "bet_name",
        "odd_id",
        "odd_name",
        "odd_value",
        "odd_delta",
        "handicap_spread",
        "header",
    )

    private val matchIdAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "matchId",
    )

    /**
     * One String adapter serves all six non-null String fields; the field name passed in is only
     * that of the first.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "homeTeamName",
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType!!,
        emptySet(),
        "oddValue",
    )

    /**
     * Looked up with the boxed Float type so that a JSON null can come back as null, unlike
     * floatAdapter, which serves the two required floats.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(),
        "handicapSpread",
    )

    @Volatile
    private var constructorCache: Constructor<TipsBet>? = null

    /**
     * A required key holding null throws at once via unexpectedNull, while a required key that is
     * absent throws only after endObject via missingProperty. If a key repeats, the later value
     * replaces the earlier one.
     */
    override fun fromJson(reader: JsonReader): TipsBet {
        var matchId: Long? = null
        var homeTeamName: String? = null
        var awayTeamName: String? = null
        var betName: String? = null
        var oddId: String? = null
        var oddName: String? = null
        var oddValue: Float? = null
        var oddDelta: Float? = null
        var handicapSpread: Float? = null
        var header: String? = null
        // All bits start set, and a set bit marks a parameter still to be filled from its Kotlin
        // default; bit 8 (0x100) is handicapSpread, the ninth parameter.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, so extra fields in
                    // the input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    matchId = matchIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "matchId",
                        "match_id",
                        reader
                    )
                }
                1 -> {
                    homeTeamName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "homeTeamName",
                        "home_team_name",
                        reader
                    )
                }
                2 -> {
                    awayTeamName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "awayTeamName",
                        "away_team_name",
                        reader
                    )
                }
                3 -> {
                    betName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "betName",
                        "bet_name",
                        reader
                    )
                }
                4 -> {
                    oddId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "oddId",
                        "odd_id",
                        reader
                    )
                }
                5 -> {
                    oddName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "oddName",
                        "odd_name",
                        reader
                    )
                }
                6 -> {
                    oddValue = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "oddValue",
                        "odd_value",
                        reader
                    )
                }
                7 -> {
                    oddDelta = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "oddDelta",
                        "odd_delta",
                        reader
                    )
                }
                8 -> {
                    // An explicit null is kept as null here and still counts as supplied, so the
                    // default is not used for it.
                    handicapSpread = nullableFloatAdapter.fromJson(reader)
                    // null allowed

                    // Clear this field's bit in mask to record that handicapSpread was read.
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    header = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "header_",
                        "header",
                        reader
                    )
                }
            }
        }
        reader.endObject()

        // -0x101 is the inverse of 0x100, so equality means only bit 8 was cleared:
        // handicap_spread was present, even as null, and the plain constructor can take it
        // directly. For example, a body without handicap_spread leaves mask at -1, so the else
        // branch runs.
        return if (mask == -0x101) {
            TipsBet(
                matchId ?: throw Util.missingProperty("matchId", "match_id", reader),
                homeTeamName ?: throw Util.missingProperty("homeTeamName", "home_team_name", reader),
                awayTeamName ?: throw Util.missingProperty("awayTeamName", "away_team_name", reader),
                betName ?: throw Util.missingProperty("betName", "bet_name", reader),
                oddId ?: throw Util.missingProperty("oddId", "odd_id", reader),
                oddName ?: throw Util.missingProperty("oddName", "odd_name", reader),
                oddValue ?: throw Util.missingProperty("oddValue", "odd_value", reader),
                oddDelta ?: throw Util.missingProperty("oddDelta", "odd_delta", reader),
                handicapSpread,
                header ?: throw Util.missingProperty("header_", "header", reader),
            )
        } else {
            // The parameter list matches Kotlin's synthetic default-argument constructor: the ten
            // properties, then an Int mask, then the DEFAULT_CONSTRUCTOR_MARKER placeholder type.
            val localConstructor = constructorCache ?: TipsBet::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Float::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorCache = it }
            // Passing mask with bit 8 still set makes this constructor substitute handicapSpread's
            // default, and the trailing null fills the marker parameter. Required values are still
            // checked here, so a missing one throws before the call.
            localConstructor.newInstance(
                matchId ?: throw Util.missingProperty("matchId", "match_id", reader),
                homeTeamName ?: throw Util.missingProperty("homeTeamName", "home_team_name", reader),
                awayTeamName ?: throw Util.missingProperty("awayTeamName", "away_team_name", reader),
                betName ?: throw Util.missingProperty("betName", "bet_name", reader),
                oddId ?: throw Util.missingProperty("oddId", "odd_id", reader),
                oddName ?: throw Util.missingProperty("oddName", "odd_name", reader),
                oddValue ?: throw Util.missingProperty("oddValue", "odd_value", reader),
                oddDelta ?: throw Util.missingProperty("oddDelta", "odd_delta", reader),
                handicapSpread,
                header ?: throw Util.missingProperty("header_", "header", reader),
                mask,
                null,
            )
        }
    }

    /**
     * Writes every property, including handicap_spread when it is null; whether that null key
     * appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TipsBet?) {
        // A null value is rejected rather than written as JSON null; callers that need JSON null
        // wrap the adapter with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("match_id")
        matchIdAdapter.toJson(writer, value_.matchId)
        writer.name("home_team_name")
        stringAdapter.toJson(writer, value_.homeTeamName)
        writer.name("away_team_name")
        stringAdapter.toJson(writer, value_.awayTeamName)
        writer.name("bet_name")
        stringAdapter.toJson(writer, value_.betName)
        writer.name("odd_id")
        stringAdapter.toJson(writer, value_.oddId)
        writer.name("odd_name")
        stringAdapter.toJson(writer, value_.oddName)
        writer.name("odd_value")
        floatAdapter.toJson(writer, value_.oddValue)
        writer.name("odd_delta")
        floatAdapter.toJson(writer, value_.oddDelta)
        writer.name("handicap_spread")
        nullableFloatAdapter.toJson(writer, value_.handicapSpread)
        writer.name("header")
        stringAdapter.toJson(writer, value_.header)
        writer.endObject()
    }

    /**
     * 29 is the exact length of the result: 21 characters of prefix, 7 for TipsBet and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("TipsBet").append(')')
    }
}
