/*
 * Converts PlayerStatsInfo to and from a JSON object with the keys current_league_id, league,
 * profile and stat. Each value goes to an adapter taken from the Moshi instance when the adapter
 * is built. fromJson reads the keys in any order into locals and then builds the result. If league
 * was present, it calls the primary constructor. If league was absent, it calls a cached
 * reflective default-arguments constructor, so league gets its declared default.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class PlayerStatsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerStatsInfo>() {
    /**
     * The order of names here sets the indices that selectName returns: 0 is current_league_id, 1
     * is league, 2 is profile and 3 is stat.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current_league_id", "league", "profile", "stat")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currentId")
    private val nullableArrayOfPublisherInfoAdapter: JsonAdapter<Array<PublisherInfo>> = moshi.adapter(Types.arrayOf(PublisherInfo::class.java), emptySet(), "league")
    private val playerProfileInfoAdapter: JsonAdapter<PlayerProfileInfo> = moshi.adapter(PlayerProfileInfo::class.java, emptySet(), "profile")
    private val playerStatsStatInfoAdapter: JsonAdapter<PlayerStatsStatInfo> = moshi.adapter(PlayerStatsStatInfo::class.java, emptySet(), "stat")

    /**
     * This is filled the first time the default-arguments path runs and is volatile so other
     * threads see it; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PlayerStatsInfo>? = null

    override fun fromJson(reader: JsonReader): PlayerStatsInfo {
        reader.beginObject()
        // A set bit means the default value is used; reading "league" clears bit 1.
        var mask0 = -1
        var currentid: String? = null
        var league: Array<PublisherInfo>? = null
        var profile: PlayerProfileInfo? = null
        var statistics: PlayerStatsStatInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys that are not in options are skipped with their values, so extra server
                    // fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws unexpectedNull here; a key that is absent throws
                    // missingProperty only after the object is closed.
                    currentid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentId", "current_league_id", reader)
                }
                1 -> {
                    // -3 has every bit set except bit 1, so -1 and -3 gives -3; a JSON null still
                    // counts as read and leaves league null.
                    league = nullableArrayOfPublisherInfoAdapter.fromJson(reader).also { mask0 = mask0 and -3
                    }
                }
                2 -> {
                    profile = playerProfileInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile", "profile", reader)
                }
                3 -> {
                    statistics = playerStatsStatInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stat", "stat", reader)
                }
            }
        }
        reader.endObject()
        // A mask of -3 means league was read, so every argument is known and no reflection is
        // needed.
        if (mask0 == -3) {
            return PlayerStatsInfo(
                currentid ?: throw Util.missingProperty("currentId", "current_league_id", reader),
                league,
                profile ?: throw Util.missingProperty("profile", "profile", reader),
                statistics ?: throw Util.missingProperty("stat", "stat", reader)
            )
        } else {
            // Kotlin's synthetic default-arguments constructor takes the four fields, an int
            // bitmask and a marker parameter.
            val constructor = constructorRef ?: PlayerStatsInfo::class.java.getDeclaredConstructor(String::class.java, Array<PublisherInfo>::class.java, PlayerProfileInfo::class.java,
                PlayerStatsStatInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

            // When mask0 is still -1, bit 1 is set, so the constructor uses the declared default
            // null for league.
            return constructor.newInstance(
                currentid ?: throw Util.missingProperty("currentId", "current_league_id", reader),
                league,
                profile ?: throw Util.missingProperty("profile", "profile", reader),
                statistics ?: throw Util.missingProperty("stat", "stat", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Names are always written in the same fixed order, whatever order the input used.
     */
    override fun toJson(writer: JsonWriter, value_: PlayerStatsInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_league_id")
        stringAdapter.toJson(writer, value_.currentId)
        writer.name("league")
        nullableArrayOfPublisherInfoAdapter.toJson(writer, value_.league)
        writer.name("profile")
        playerProfileInfoAdapter.toJson(writer, value_.profile)
        writer.name("stat")
        playerStatsStatInfoAdapter.toJson(writer, value_.stat)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(37) { append("GeneratedJsonAdapter(PlayerStatsInfo)") }
    }
}
