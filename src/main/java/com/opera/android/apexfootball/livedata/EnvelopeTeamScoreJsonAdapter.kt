/*
 * Converts EnvelopeTeamScore to and from JSON. fromJson matches each key against a fixed options
 * table and decodes its value with a delegate adapter taken from the Moshi instance at
 * construction. A bit mask records whether logo_url appeared. If it did, the data class
 * constructor is called directly; otherwise a Kotlin defaults constructor is found by reflection,
 * cached and given the mask, so logoUrl takes its declared default. toJson hands the four fields
 * to the writer in a fixed order through the same delegates.
 */
package com.opera.android.apexfootball.livedata

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EnvelopeTeamScoreJsonAdapter(moshi: Moshi) : JsonAdapter<EnvelopeTeamScore>() {
    /**
     * The indexes 0 to 3 that selectName returns follow this order, and the when branches in
     * fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("team_id", "name", "logo_url", "scores")
    private val teamIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "teamId")
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val logoUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "logoUrl")
    private val scoresAdapter: JsonAdapter<EnvelopeScores?> = moshi.adapter(EnvelopeScores::class.java, emptySet(), "scores")
    /**
     * Holds the cached defaults constructor; concurrent first calls may each look it up, but all
     * of them store an equivalent value.
     */
    @Volatile private var constructor: Constructor<EnvelopeTeamScore>? = null

    override fun fromJson(reader: JsonReader): EnvelopeTeamScore {
        reader.beginObject()
        // A cleared bit marks an optional parameter that was present; the mask goes to the defaults constructor.
        var nullBits = -1
        var teamId: Long? = null
        var name: String? = null
        var logoUrl: String? = null
        var scores: EnvelopeScores? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A JSON null fails here at once, while an absent key fails later through
                // missingProperty.
                0 -> teamId = teamIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teamId", "team_id", reader)
                1 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // Clears bit 2, the position of the logoUrl parameter: -1 and 4.inv() gives -5.
                2 -> { logoUrl = logoUrlAdapter.fromJson(reader); nullBits = nullBits and 4.inv() }
                // scores has no default value, so it keeps no mask bit; an absent key just leaves
                // it null.
                3 -> scores = scoresAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // True only when logo_url was read, since -1 then became -5, which equals 4.inv(). If the
        // key was absent, the mask stays -1 and the reflective path applies the default.
        if (nullBits == 4.inv()) {
            return EnvelopeTeamScore(
                teamId = teamId ?: throw Util.missingProperty("teamId", "team_id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                logoUrl = logoUrl,
                scores = scores
            )
        } else {
            val ctor = constructor ?: EnvelopeTeamScore::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType!!, String::class.java, String::class.java,
                EnvelopeScores::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructor = it }
            return ctor.newInstance(
                teamId ?: throw Util.missingProperty("teamId", "team_id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                logoUrl, scores, nullBits, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EnvelopeTeamScore?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("team_id"); teamIdAdapter.toJson(writer, value_.teamId)
        writer.name("name"); nameAdapter.toJson(writer, value_.name)
        writer.name("logo_url"); logoUrlAdapter.toJson(writer, value_.logoUrl)
        writer.name("scores"); scoresAdapter.toJson(writer, value_.scores)
        writer.endObject()
    }

    /**
     * Capacity 39 equals the length of the appended text.
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(EnvelopeTeamScore)") }
}
