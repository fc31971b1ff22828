/*
 * Converts PlayerInfo to and from JSON through Moshi, handing each of the four nested objects to
 * an adapter taken from the shared Moshi instance. Reading records in a bit mask which defaulted
 * fields (fixture, league) appeared. It then picks either the plain constructor or a default-aware
 * constructor found by reflection and cached in constructorRef. Writing emits the four names in
 * fixed order.
 */
package com.opera.app.sports.api.data

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PlayerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerInfo>() {

    /**
     * Index order matches the when branches in fromJson (0 fixture, 1 league, 2 profile, 3 stat);
     * selectName returns -1 for any other key.
     */
    private val options: Options = Options.of("fixture", "league", "profile", "stat")

    private val nullableMatchInfoAdapter: JsonAdapter<MatchInfo?> =
        moshi.adapter(MatchInfo::class.java, emptySet(), "match")

    private val nullablePublisherInfoAdapter: JsonAdapter<PublisherInfo?> =
        moshi.adapter(PublisherInfo::class.java, emptySet(), "league")

    private val playerProfileInfoAdapter: JsonAdapter<PlayerProfileInfo> =
        moshi.adapter(PlayerProfileInfo::class.java, emptySet(), "profile")

    private val playerStatInfoAdapter: JsonAdapter<PlayerStatInfo> =
        moshi.adapter(PlayerStatInfo::class.java, emptySet(), "stat")

    override fun fromJson(reader: JsonReader): PlayerInfo {
        var match: MatchInfo? = null
        var league: PublisherInfo? = null
        var profile: PlayerProfileInfo? = null
        var stat: PlayerStatInfo? = null

        // Starts with all bits set; reading fixture clears bit 0 and reading league clears bit 1,
        // so a set bit marks a parameter left to its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    match = nullableMatchInfoAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    league = nullablePublisherInfoAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                // Profile and stat have no defaults and do not touch the mask, so an explicit JSON
                // null throws here, while an absent key throws later through missingProperty.
                2 -> profile = playerProfileInfoAdapter.fromJson(reader) ?: throw unexpectedNull("profile", "profile", reader)
                3 -> stat = playerStatInfoAdapter.fromJson(reader) ?: throw unexpectedNull("stat", "stat", reader)
                -1 -> {
                    // Unknown keys are skipped, name and value both, so extra fields in the
                    // payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4 is -1 with bits 0 and 1 cleared, which means both fixture and league were present, so
        // the ordinary constructor receives every value directly.
        return if (mask == -4) {
            @Suppress("UNCHECKED_CAST")
            PlayerInfo(
                match = match,
                league = league,
                profile = profile ?: throw missingProperty("profile", "profile", reader),
                stat = stat ?: throw missingProperty("stat", "stat", reader),
            )
        } else {
            // Constructor parameter list including DefaultConstructorMarker if needed
            val constructor = this.constructorRef
                ?: PlayerInfo::class.java.getDeclaredConstructor(
                    MatchInfo::class.java,
                    PublisherInfo::class.java,
                    PlayerProfileInfo::class.java,
                    PlayerStatInfo::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // The mask tells the synthetic constructor which parameters to default. For example,
            // if only fixture was present, the mask is -2, so bit 1 is still set and league falls
            // back to null.
            constructor.newInstance(
                match,
                league,
                profile ?: throw missingProperty("profile", "profile", reader),
                stat ?: throw missingProperty("stat", "stat", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PlayerInfo?) {
        // A null top-level value throws; a caller that must write null has to wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("fixture")
        nullableMatchInfoAdapter.toJson(writer, value.match)
        writer.name("league")
        nullablePublisherInfoAdapter.toJson(writer, value.league)
        writer.name("profile")
        playerProfileInfoAdapter.toJson(writer, value.profile)
        writer.name("stat")
        playerStatInfoAdapter.toJson(writer, value.stat)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(PlayerInfo)") }

    /**
     * Volatile, so a constructor cached by one thread is seen by later fromJson calls on other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<PlayerInfo>? = null
}
