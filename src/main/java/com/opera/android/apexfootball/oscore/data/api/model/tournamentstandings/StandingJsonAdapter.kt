package com.opera.android.apexfootball.oscore.data.api.model.tournamentstandings

import com.squareup.moshi.Moshi as AdapterRegistry2
import unnamed.EmptyAnnotations
import com.squareup.moshi.JsonReader as JsonReader3
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.JsonWriter as JsonWriter2
import unnamed.pz4

class StandingJsonAdapter(moshi: AdapterRegistry2) : pz4<Standing>() {
  /**
   * Name order here fixes branch numbers 0 to 10 in fromJson and matches the key order toJson
   * writes, so reorder them together.
   */
  private val options: JsonReader3.a = JsonReader3.a.a("team_id", "name", "logo_url",
      "rank", "played", "wins", "draws", "defeats", "goals_for", "goals_against", "points")

  private val longAdapter: pz4<Long> = moshi.b(Long::class.javaPrimitiveType!!,
      EmptyAnnotations.instance, "teamId")

  /**
   * Shared by name and logoUrl.
   */
  private val stringAdapter: pz4<String> = moshi.b(String::class.java, EmptyAnnotations.instance, "name")

  /**
   * Shared by all nine Int fields, not only rank.
   */
  private val intAdapter: pz4<Int> = moshi.b(Int::class.javaPrimitiveType!!,
      EmptyAnnotations.instance, "rank")

  /**
   * Each field starts null so the checks after the loop can spot a key that never appeared.
   */
  override fun fromJson(reader: JsonReader3): Standing {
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
    reader.i()
    while (reader.D()) {
      // When a key repeats, the last value wins. A JSON null for any field throws at once, naming
      // the Kotlin property and the JSON key.
      when (reader.w0(options)) {
        0 -> {
          teamId_ = longAdapter.fromJson(reader)
          if (teamId_ == null) {
            throw JsonUtil.m("teamId", "team_id", reader)
          }
        }
        1 -> {
          name_ = stringAdapter.fromJson(reader)
          if (name_ == null) {
            throw JsonUtil.m("name", "name", reader)
          }
        }
        2 -> {
          logoUrl_ = stringAdapter.fromJson(reader)
          if (logoUrl_ == null) {
            throw JsonUtil.m("logoUrl", "logo_url", reader)
          }
        }
        3 -> {
          rank_ = intAdapter.fromJson(reader)
          if (rank_ == null) {
            throw JsonUtil.m("rank", "rank", reader)
          }
        }
        4 -> {
          played_ = intAdapter.fromJson(reader)
          if (played_ == null) {
            throw JsonUtil.m("played", "played", reader)
          }
        }
        5 -> {
          wins_ = intAdapter.fromJson(reader)
          if (wins_ == null) {
            throw JsonUtil.m("wins", "wins", reader)
          }
        }
        6 -> {
          draws_ = intAdapter.fromJson(reader)
          if (draws_ == null) {
            throw JsonUtil.m("draws", "draws", reader)
          }
        }
        7 -> {
          defeats_ = intAdapter.fromJson(reader)
          if (defeats_ == null) {
            throw JsonUtil.m("defeats", "defeats", reader)
          }
        }
        8 -> {
          goalsFor_ = intAdapter.fromJson(reader)
          if (goalsFor_ == null) {
            throw JsonUtil.m("goalsFor", "goals_for", reader)
          }
        }
        9 -> {
          goalsAgainst_ = intAdapter.fromJson(reader)
          if (goalsAgainst_ == null) {
            throw JsonUtil.m("goalsAgainst", "goals_against", reader)
          }
        }
        10 -> {
          points_ = intAdapter.fromJson(reader)
          if (points_ == null) {
            throw JsonUtil.m("points", "points", reader)
          }
        }
        -1 -> {
          // -1 is not an index of options, and this branch assigns no field.
          reader.B0()
          reader.E0()
        }
      }
    }
    reader.t()
    // Checks run in field order, so when several keys are absent the error names the earliest one,
    // teamId before name and so on.
    if (teamId_ == null) {
      throw JsonUtil.g("teamId", "team_id", reader)
    }
    val teamId = teamId_
    if (name_ == null) {
      throw JsonUtil.g("name", "name", reader)
    }
    if (logoUrl_ == null) {
      throw JsonUtil.g("logoUrl", "logo_url", reader)
    }
    if (rank_ == null) {
      throw JsonUtil.g("rank", "rank", reader)
    }
    val rank = rank_
    if (played_ == null) {
      throw JsonUtil.g("played", "played", reader)
    }
    val played = played_
    if (wins_ == null) {
      throw JsonUtil.g("wins", "wins", reader)
    }
    val wins = wins_
    if (draws_ == null) {
      throw JsonUtil.g("draws", "draws", reader)
    }
    val draws = draws_
    if (defeats_ == null) {
      throw JsonUtil.g("defeats", "defeats", reader)
    }
    val defeats = defeats_
    if (goalsFor_ == null) {
      throw JsonUtil.g("goalsFor", "goals_for", reader)
    }
    val goalsFor = goalsFor_
    if (goalsAgainst_ == null) {
      throw JsonUtil.g("goalsAgainst", "goals_against", reader)
    }
    val goalsAgainst = goalsAgainst_
    if (points_ == null) {
      throw JsonUtil.g("points", "points", reader)
    }
    val points = points_
    return Standing(teamId, name_, logoUrl_, rank, played, wins, draws, defeats,
        goalsFor, goalsAgainst, points)
  }

  /**
   * All eleven keys are written every time, in the same order as options.
   */
  override fun toJson(writer: JsonWriter2, value_: Standing?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.i()
    writer.E("team_id")
    longAdapter.toJson(writer, value_.teamId)
    writer.E("name")
    stringAdapter.toJson(writer, value_.name)
    writer.E("logo_url")
    stringAdapter.toJson(writer, value_.logoUrl)
    writer.E("rank")
    intAdapter.toJson(writer, value_.rank)
    writer.E("played")
    intAdapter.toJson(writer, value_.played)
    writer.E("wins")
    intAdapter.toJson(writer, value_.wins)
    writer.E("draws")
    intAdapter.toJson(writer, value_.draws)
    writer.E("defeats")
    intAdapter.toJson(writer, value_.defeats)
    writer.E("goals_for")
    intAdapter.toJson(writer, value_.goalsFor)
    writer.E("goals_against")
    intAdapter.toJson(writer, value_.goalsAgainst)
    writer.E("points")
    intAdapter.toJson(writer, value_.points)
    writer.z()
  }

  /**
   * Capacity 30 = 21 for "GeneratedJsonAdapter(" + 8 for "Standing" + 1 for ")".
   */
  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Standing").append(')')
  }
}
