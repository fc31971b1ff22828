/*
 * Converts between snake_case JSON objects and TeamScore instances using Moshi. fromJson matches
 * keys through the options table and decodes each value with one of four sub-adapters. For each
 * defaulted property it sees, it clears a bit in an int mask. A full mask calls the TeamScore
 * constructor directly; any other mask goes, with the collected values, to the synthetic defaults
 * constructor, which is looked up reflectively and cached. toJson writes the keys in the same
 * order as options.
 */
package com.opera.android.apexfootball.poko

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter

internal class TeamScoreJsonAdapter(moshi: Moshi) : JsonAdapter<TeamScore>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "team_id",
        "name",
        "short_name",
        "logo_url",
        "score",
        "score_penalties",
        "aggregate_score",
        "country",
    )

    private val teamIdAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(
            Long::class.javaPrimitiveType!!,
            emptySet(),
            "teamId",
        )

    private val nameAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * Shared by short_name, logo_url and country.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "shortName",
        )

    /**
     * Uses the boxed Integer type so a JSON null decodes to null; shared by score, score_penalties
     * and aggregate_score.
     */
    private val scoreAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType,
            emptySet(),
            "score",
        )

    /**
     * Holds the reflectively found defaults constructor so that, once stored, it is not looked up
     * again.
     */
    @Volatile
    private var cachedConstructor: Constructor<TeamScore>? = null

    override fun fromJson(reader: JsonReader): TeamScore {
      // Bit 3 is logo_url through bit 7 country; bits 0 to 2 stay set because teamId, name and
      // shortName have no defaults.
      var mask: Int = -1
      var teamId: Long? = null
      var name: String? = null
      var shortName: String? = null
      var logoUrl: String? = null
      var score: Int? = null
      var scorePenalties: Int? = null
      var scoreAggregate: Int? = null
      var country: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> teamId = teamIdAdapter.fromJson(reader) ?: throw unexpectedNull("teamId", "team_id",
              reader)

          1 -> name = nameAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)

          // shortName clears no bit: a missing short_name simply leaves it null, and TeamScore
          // accepts that.
          2 -> shortName = stringAdapter.fromJson(reader)

          3 -> {
            logoUrl = stringAdapter.fromJson(reader)
            mask = mask and 0xfffffff7.toInt()
          }

          4 -> {
            score = scoreAdapter.fromJson(reader)
            mask = mask and 0xffffffef.toInt()
          }

          5 -> {
            scorePenalties = scoreAdapter.fromJson(reader)
            mask = mask and 0xffffffdf.toInt()
          }

          6 -> {
            scoreAggregate = scoreAdapter.fromJson(reader)
            mask = mask and 0xffffffbf.toInt()
          }

          7 -> {
            country = stringAdapter.fromJson(reader)
            mask = mask and 0xffffff7f.toInt()
          }

          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xffffff07 means bits 3 to 7 were all cleared. Example: an object with team_id, name and
      // score gives -1 and 0xffffffef, which is 0xffffffef. The reflective branch then fills
      // logo_url, score_penalties, aggregate_score and country from their defaults, all null,
      // giving the same result the direct call would.
      if (mask == 0xffffff07.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        @Suppress("UNCHECKED_CAST")
        return TeamScore(
            teamId = teamId ?: throw missingProperty("teamId", "team_id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            shortName = shortName,
            logoUrl = logoUrl,
            score = score,
            scorePenalties = scorePenalties,
            scoreAggregate = scoreAggregate,
            country = country,
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor (happens when we use constructor defaults)
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<TeamScore> = cachedConstructor ?:
        TeamScore::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
        // The constructor matched above takes the eight property types, an int mask and the marker
        // class; the mask is passed as built and the marker argument is null. A missing teamId or
        // name throws missingProperty here.
        return localConstructor.newInstance(
            teamId ?: throw missingProperty("teamId", "team_id", reader),
            name ?: throw missingProperty("name", "name", reader),
            shortName,
            logoUrl,
            score,
            scorePenalties,
            scoreAggregate,
            country,
            mask,
            null // Unused DefaultConstructorMarker
        )
      }
    }

    /**
     * Writes all eight keys in options order; a null TeamScore throws NullPointerException instead
     * of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TeamScore?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("team_id")
      teamIdAdapter.toJson(writer, value.teamId)
      writer.name("name")
      nameAdapter.toJson(writer, value.name)
      writer.name("short_name")
      stringAdapter.toJson(writer, value.shortName)
      writer.name("logo_url")
      stringAdapter.toJson(writer, value.logoUrl)
      writer.name("score")
      scoreAdapter.toJson(writer, value.score)
      writer.name("score_penalties")
      scoreAdapter.toJson(writer, value.scorePenalties)
      writer.name("aggregate_score")
      scoreAdapter.toJson(writer, value.scoreAggregate)
      writer.name("country")
      stringAdapter.toJson(writer, value.country)
      writer.endObject()
    }

    /**
     * Capacity 31 is the length of the resulting text.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TeamScore").append(')') }
}
