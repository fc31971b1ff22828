/*
 * Converts Match to and from JSON through Moshi by handing each property to a delegate adapter
 * taken from the Moshi instance passed in. fromJson reads keys in any order into local nullable
 * variables and rejects any required field that is missing or null. A bit mask records whether
 * "tabs" appeared: if it did, the primary constructor is called; if not, a reflective
 * default-argument constructor is called so the declared default for tabs applies. toJson writes
 * all nine properties in declaration order.
 */
package com.opera.android.apexfootball.model

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import unnamed.BetMatch
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

@Suppress("unused")
class MatchJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Match>() {
    /**
     * The position of each name here is the index selectName returns, which the when branches in
     * fromJson use as 0 to 8; an unmatched name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "status",
        "homeTeam",
        "awayTeam",
        "startTime",
        "specificInfo",
        "tournament",
        "tabs",
        "canBet")

    /**
     * One adapter serves both id and startTime, and teamAdapter likewise serves both homeTeam and
     * awayTeam.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    private val statusAdapter: JsonAdapter<BetMatch> = moshi.adapter(BetMatch::class.java,
        emptySet(), "status")

    private val teamAdapter: JsonAdapter<Team> = moshi.adapter(Team::class.java,
        emptySet(), "homeTeam")

    private val specificInfoAdapter: JsonAdapter<MatchSpecificInfo> = moshi.adapter(
        MatchSpecificInfo::class.java,
        emptySet(),
        "specificInfo")

    private val tournamentAdapter: JsonAdapter<Tournament> = moshi.adapter(Tournament::class.java,
        emptySet(), "tournament")

    /**
     * The list type is built with Types.newParameterizedType because List<DetailTab>::class cannot
     * express the element type at runtime.
     */
    private val nullableListOfDetailTabAdapter: JsonAdapter<List<DetailTab>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DetailTab::class.java),
            emptySet(),
            "tabs")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "canBet")

    /**
     * Caches the reflective constructor after its first lookup. Volatile makes a stored value
     * visible to other threads; threads that race simply each look it up once.
     */
    @Volatile
    private var constructorRef: Constructor<Match>? = null

    override fun fromJson(reader: JsonReader): Match? {
        var id: kotlin.Long? = null
        var status: unnamed.BetMatch? = null
        var homeTeam: Team? = null
        var awayTeam: Team? = null
        var startTime: kotlin.Long? = null
        var specificInfo: MatchSpecificInfo? = null
        var tournament: Tournament? = null
        var tabs: kotlin.collections.List<DetailTab>? = null
        var canBet: kotlin.Boolean? = null
        // Starts with every bit set. Bit 7 (0x80) stands for tabs, the eighth constructor
        // parameter and the only one with a default.
        var mask: kotlin.Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field throws at once. If a key repeats,
                    // the later value overwrites the earlier one.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader
                    )
                }

                1 -> {
                    status = (statusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader))
                }

                2 -> {
                    homeTeam = teamAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("homeTeam", "homeTeam", reader)
                }

                3 -> {
                    awayTeam = teamAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("awayTeam", "awayTeam", reader)
                }

                4 -> {
                    startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startTime", "startTime", reader)
                }

                5 -> {
                    specificInfo = (specificInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("specificInfo", "specificInfo", reader))
                }

                6 -> {
                    tournament = tournamentAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tournament", "tournament", reader)
                }

                7 -> {
                    // The bit is cleared even when the value is null, so a "tabs": null key still
                    // counts as present and takes the direct constructor path.
                    tabs = nullableListOfDetailTabAdapter.fromJson(reader)
                    // null is a valid value for this property
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    canBet = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("canBet", "canBet", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its whole value, including any nested object or
                    // array, must be consumed before the next hasNext call.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF7F means only bit 7 was cleared, so tabs was present. Any other mask, in
        // practice -1, means it was absent.
        return when (mask) {
            // Required fields that never appeared throw here, after the whole object has been
            // read.
            0xFFFFFF7F.toInt() -> Match(id ?: throw Util.missingProperty("id", "id", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                homeTeam ?: throw Util.missingProperty("homeTeam", "homeTeam", reader),
                awayTeam ?: throw Util.missingProperty("awayTeam", "awayTeam", reader),
                startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                specificInfo ?: throw Util.missingProperty("specificInfo",
                    "specificInfo", reader),
                tournament ?: throw Util.missingProperty("tournament", "tournament", reader),
                tabs,
                canBet ?: throw Util.missingProperty("canBet", "canBet", reader))

            else -> {
                // This constructor is resolved before invoking it.
                val localConstructor: Constructor<Match> = this.constructorRef ?: Match::class.java.getDeclaredConstructor(kotlin.Long::class.javaPrimitiveType,
                    unnamed.BetMatch::class.java,
                    Team::class.java,
                    Team::class.java,
                    kotlin.Long::class.javaPrimitiveType,
                    MatchSpecificInfo::class.java,
                    Tournament::class.java,
                    List::class.java,
                    kotlin.Boolean::class.javaPrimitiveType,
                    kotlin.Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Only a successful lookup is stored, so the reflection cost is paid once per
                    // adapter instance.
                    this.constructorRef = it
                }

                // The trailing mask and null marker fill the extra parameters of the
                // default-argument constructor. With no "tabs" key, mask stays -1, bit 7 is set,
                // and Kotlin uses the declared default null for tabs.
                localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    status ?: throw Util.missingProperty("status", "status", reader),
                    homeTeam ?: throw Util.missingProperty("homeTeam", "homeTeam", reader),
                    awayTeam ?: throw Util.missingProperty("awayTeam", "awayTeam", reader),
                    startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                    specificInfo ?: throw Util.missingProperty("specificInfo",
                        "specificInfo", reader),
                    tournament ?: throw Util.missingProperty("tournament", "tournament", reader),
                    tabs,
                    canBet ?: throw Util.missingProperty("canBet", "canBet", reader),
                    mask,
                    null
                )
            }
        }
    }

    /**
     * Writes the nine properties in declaration order, each through the same delegate adapter that
     * fromJson uses for it.
     */
    override fun toJson(writer: JsonWriter, value_: Match?) {
        // This adapter never writes null itself; a caller that needs nullable output has to wrap
        // it with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)

        writer.name("status")
        statusAdapter.toJson(writer, value_.status)

        writer.name("homeTeam")
        teamAdapter.toJson(writer, value_.homeTeam)

        writer.name("awayTeam")
        teamAdapter.toJson(writer, value_.awayTeam)

        writer.name("startTime")
        longAdapter.toJson(writer, value_.startTime)

        writer.name("specificInfo")
        specificInfoAdapter.toJson(writer, value_.specificInfo)

        writer.name("tournament")
        tournamentAdapter.toJson(writer, value_.tournament)

        // tabs is always named here. Whether a null value actually shows up in the output depends
        // on the writer's serializeNulls setting.
        writer.name("tabs")
        nullableListOfDetailTabAdapter.toJson(writer, value_.tabs)

        writer.name("canBet")
        booleanAdapter.toJson(writer, value_.canBet)

        writer.endObject()
    }

    override fun toString(): String {
        // 27 is the exact length of "GeneratedJsonAdapter(Match)", so the builder never has to
        // grow.
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("Match").append(')')
        }
    }
}
