/*
 * Reads and writes TeamStatsInfo as a JSON object with five required keys, handing each nested
 * value to its own Moshi adapter. fromJson collects the values into nullable locals while it walks
 * the object. It then builds the result only if every key was present and non-null, and unknown
 * keys are skipped. toJson writes the five keys in the same fixed order.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class TeamStatsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TeamStatsInfo>() {
  /**
   * The index returned by selectName follows this order, from attack at 0 to overview at 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("attack", "matches", "defending",
      "goal_minute", "overview")

  private val playerAttackingInfoAdapter: JsonAdapter<PlayerAttackingInfo> =
      moshi.adapter(PlayerAttackingInfo::class.java, emptySet(), "attack")

  /**
   * Types.arrayOf builds the Array<String> type, because a plain class literal cannot carry its
   * element type.
   */
  private val arrayOfStringAdapter: JsonAdapter<Array<String>> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "matches")

  private val playerDefendingInfoAdapter: JsonAdapter<PlayerDefendingInfo> =
      moshi.adapter(PlayerDefendingInfo::class.java, emptySet(), "defend")

  private val playerGoalMinuteInfoAdapter: JsonAdapter<PlayerGoalMinuteInfo> =
      moshi.adapter(PlayerGoalMinuteInfo::class.java, emptySet(), "goalMinute")

  private val teamOverviewInfoAdapter: JsonAdapter<TeamOverviewInfo> =
      moshi.adapter(TeamOverviewInfo::class.java, emptySet(), "overview")

  /**
   * Capacity 35 is the length of GeneratedJsonAdapter(TeamStatsInfo): 21 + 13 + 1 characters.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TeamStatsInfo").append(')') }

  /**
   * A null value throws unexpectedNull at once, and an absent key throws missingProperty after
   * endObject.
   */
  override fun fromJson(reader: JsonReader): TeamStatsInfo {
    // Null here means the key has not been seen yet, because a non-null read replaces it.
    var attack: PlayerAttackingInfo? = null
    var matches: Array<String>? = null
    var defend: PlayerDefendingInfo? = null
    var goalMinute: PlayerGoalMinuteInfo? = null
    var overview: TeamOverviewInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> attack = playerAttackingInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("attack", "attack", reader)
        1 -> matches = arrayOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("matches",
            "matches", reader)
        // Error messages name both the Kotlin property and the JSON key, so defend is reported
        // alongside defending.
        2 -> defend = playerDefendingInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("defend", "defending", reader)
        3 -> goalMinute = playerGoalMinuteInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("goalMinute", "goal_minute", reader)
        4 -> overview = teamOverviewInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overview",
            "overview", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is skipped together with its whole value, including nested objects.
          reader.skipValue()
        }
      }
    }
    // The object is closed before any required check runs, so a missing key is reported only after
    // the full object is consumed.
    reader.endObject()
    // The checks run in argument order, so when several keys are missing, attack is reported
    // first.
    return TeamStatsInfo(
        attack = attack ?: throw Util.missingProperty("attack", "attack", reader),
        matches = matches ?: throw Util.missingProperty("matches", "matches", reader),
        defend = defend ?: throw Util.missingProperty("defend", "defending", reader),
        goalMinute = goalMinute ?: throw Util.missingProperty("goalMinute", "goal_minute", reader),
        overview = overview ?: throw Util.missingProperty("overview", "overview", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null, so callers that need null must use
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: TeamStatsInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // JSON key names are written here rather than property names, so defend is written as
    // defending and goalMinute as goal_minute.
    writer.beginObject()
    writer.name("attack")
    playerAttackingInfoAdapter.toJson(writer, value_.attack)
    writer.name("matches")
    arrayOfStringAdapter.toJson(writer, value_.matches)
    writer.name("defending")
    playerDefendingInfoAdapter.toJson(writer, value_.defend)
    writer.name("goal_minute")
    playerGoalMinuteInfoAdapter.toJson(writer, value_.goalMinute)
    writer.name("overview")
    teamOverviewInfoAdapter.toJson(writer, value_.overview)
    writer.endObject()
  }
}
