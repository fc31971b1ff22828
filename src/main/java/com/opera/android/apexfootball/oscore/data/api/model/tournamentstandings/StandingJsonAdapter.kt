/*
 * Reads and writes Standing as a JSON object with eleven fixed keys. fromJson keeps one nullable
 * slot per field and fills each slot as its key appears, in any order, skipping unknown keys. Only
 * after the closing brace does it check that every slot was filled, and then it calls the
 * constructor. Three shared delegate adapters (Long, String, Int) convert the individual values in
 * both directions, so errors about a value's type come from those delegates.
 */
package com.opera.android.apexfootball.oscore.data.api.model.tournamentstandings

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter

class StandingJsonAdapter(moshi: Moshi) : JsonAdapter<Standing>() {
  /**
   * A key's position in this list is the index that selectName returns, so the list must stay
   * aligned with when branches 0 to 10; for example, "goals_for" is index 8 and lands in
   * goalsFor_.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("team_id", "name", "logo_url",
      "rank", "played", "wins", "draws", "defeats", "goals_for", "goals_against", "points")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
      emptySet(), "teamId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * All nine Int fields share this one delegate; the "rank" argument only names the field in any
   * lookup error.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "rank")

  /**
   * Duplicate keys are not rejected: if "points" appears twice, the later value overwrites the
   * earlier one.
   */
  override fun fromJson(reader: JsonReader): Standing {
    var teamId_: Long? = null
    var name_: String? = null
    var logoUrl_: String? = null
    var rank_: Int? = null
    var played_: Int? = null
    var wins_: Int? = null
    var draws_: Int? = null
    var defeats_: Int? = null
    var goalsFor_: Int? = null
    var goalsAgainst_: Int? = null
    var points_: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          teamId_ = longAdapter.fromJson(reader)
          if (teamId_ == null) {
            // A key that is present but whose delegate yields null fails at once, and the error
            // names both the Kotlin property and the JSON key.
            throw Util.unexpectedNull("teamId", "team_id", reader)
          }
        }
        1 -> {
          name_ = stringAdapter.fromJson(reader)
          if (name_ == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        2 -> {
          logoUrl_ = stringAdapter.fromJson(reader)
          if (logoUrl_ == null) {
            throw Util.unexpectedNull("logoUrl", "logo_url", reader)
          }
        }
        3 -> {
          rank_ = intAdapter.fromJson(reader)
          if (rank_ == null) {
            throw Util.unexpectedNull("rank", "rank", reader)
          }
        }
        4 -> {
          played_ = intAdapter.fromJson(reader)
          if (played_ == null) {
            throw Util.unexpectedNull("played", "played", reader)
          }
        }
        5 -> {
          wins_ = intAdapter.fromJson(reader)
          if (wins_ == null) {
            throw Util.unexpectedNull("wins", "wins", reader)
          }
        }
        6 -> {
          draws_ = intAdapter.fromJson(reader)
          if (draws_ == null) {
            throw Util.unexpectedNull("draws", "draws", reader)
          }
        }
        7 -> {
          defeats_ = intAdapter.fromJson(reader)
          if (defeats_ == null) {
            throw Util.unexpectedNull("defeats", "defeats", reader)
          }
        }
        8 -> {
          goalsFor_ = intAdapter.fromJson(reader)
          if (goalsFor_ == null) {
            throw Util.unexpectedNull("goalsFor", "goals_for", reader)
          }
        }
        9 -> {
          goalsAgainst_ = intAdapter.fromJson(reader)
          if (goalsAgainst_ == null) {
            throw Util.unexpectedNull("goalsAgainst", "goals_against", reader)
          }
        }
        10 -> {
          points_ = intAdapter.fromJson(reader)
          if (points_ == null) {
            throw Util.unexpectedNull("points", "points", reader)
          }
        }
        -1 -> {
          // A key that is not in the options list has both its name and its value consumed, so the
          // loop can move on to the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in constructor order, so when both "team_id" and "name" are absent, the error
    // reports teamId; only the first missing field is reported.
    if (teamId_ == null) {
      throw Util.missingProperty("teamId", "team_id", reader)
    }
    val teamId = teamId_
    if (name_ == null) {
      throw Util.missingProperty("name", "name", reader)
    }
    if (logoUrl_ == null) {
      throw Util.missingProperty("logoUrl", "logo_url", reader)
    }
    if (rank_ == null) {
      throw Util.missingProperty("rank", "rank", reader)
    }
    val rank = rank_
    if (played_ == null) {
      throw Util.missingProperty("played", "played", reader)
    }
    val played = played_
    if (wins_ == null) {
      throw Util.missingProperty("wins", "wins", reader)
    }
    val wins = wins_
    if (draws_ == null) {
      throw Util.missingProperty("draws", "draws", reader)
    }
    val draws = draws_
    if (defeats_ == null) {
      throw Util.missingProperty("defeats", "defeats", reader)
    }
    val defeats = defeats_
    if (goalsFor_ == null) {
      throw Util.missingProperty("goalsFor", "goals_for", reader)
    }
    val goalsFor = goalsFor_
    if (goalsAgainst_ == null) {
      throw Util.missingProperty("goalsAgainst", "goals_against", reader)
    }
    val goalsAgainst = goalsAgainst_
    if (points_ == null) {
      throw Util.missingProperty("points", "points", reader)
    }
    val points = points_
    // The arguments are positional and must follow Standing's parameter order; swapping two Int
    // arguments would still compile but would silently mix up the values.
    return Standing(teamId, name_, logoUrl_, rank, played, wins, draws, defeats,
        goalsFor, goalsAgainst, points)
  }

  /**
   * Writing a null Standing throws, so callers that need null output must wrap the adapter with
   * nullSafe(). All eleven keys are written every time, in one fixed order.
   */
  override fun toJson(writer: JsonWriter, value_: Standing?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("team_id")
    longAdapter.toJson(writer, value_.teamId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("logo_url")
    stringAdapter.toJson(writer, value_.logoUrl)
    writer.name("rank")
    intAdapter.toJson(writer, value_.rank)
    writer.name("played")
    intAdapter.toJson(writer, value_.played)
    writer.name("wins")
    intAdapter.toJson(writer, value_.wins)
    writer.name("draws")
    intAdapter.toJson(writer, value_.draws)
    writer.name("defeats")
    intAdapter.toJson(writer, value_.defeats)
    writer.name("goals_for")
    intAdapter.toJson(writer, value_.goalsFor)
    writer.name("goals_against")
    intAdapter.toJson(writer, value_.goalsAgainst)
    writer.name("points")
    intAdapter.toJson(writer, value_.points)
    writer.endObject()
  }

  /**
   * The capacity of 30 is the output length: 21 characters for "GeneratedJsonAdapter(", 8 for
   * "Standing" and 1 for ")".
   */
  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Standing").append(')')
  }
}
