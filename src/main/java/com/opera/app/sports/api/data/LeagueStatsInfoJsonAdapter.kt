/*
 * Converts a LeagueStatsInfo to and from a JSON object with six keys, each handled by a nested
 * adapter that the constructor fetches once from the Moshi instance. fromJson reads keys in any
 * order into local nullables, skips unknown keys, and builds the object only after the closing
 * brace. Every key must be present with a non-null value, or Util supplies the exception that is
 * thrown. toJson writes all six keys in a fixed order.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class LeagueStatsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LeagueStatsInfo>() {
    /**
     * selectName returns the position of a matched name in this list, so branches 0 to 5 in
     * fromJson must keep this order; the leagues property is read from the key seasons.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("goal_attack", "goal_type", "goal_defend", "goal_minute", "overview", "seasons")
    private val playerAttackingInfoAdapter: JsonAdapter<PlayerAttackingInfo> = moshi.adapter(PlayerAttackingInfo::class.java, emptySet(), "attack")
    private val playerGoalInfoAdapter: JsonAdapter<PlayerGoalInfo> = moshi.adapter(PlayerGoalInfo::class.java, emptySet(), "goalType")
    private val playerDefendingInfoAdapter: JsonAdapter<PlayerDefendingInfo> = moshi.adapter(PlayerDefendingInfo::class.java, emptySet(), "defend")
    private val playerGoalMinuteInfoAdapter: JsonAdapter<PlayerGoalMinuteInfo> = moshi.adapter(PlayerGoalMinuteInfo::class.java, emptySet(), "goalMinute")
    private val leagueOverviewInfoAdapter: JsonAdapter<LeagueOverviewInfo> = moshi.adapter(LeagueOverviewInfo::class.java, emptySet(), "overview")
    /**
     * The JSON key seasons holds this array, which fills the leagues property.
     */
    private val arrayOfPublisherInfoAdapter: JsonAdapter<Array<PublisherInfo>> = moshi.adapter(Types.arrayOf(PublisherInfo::class.java), emptySet(), "leagues")
    override fun fromJson(reader: JsonReader): LeagueStatsInfo {
        // Each local stays null until its key is seen, and a repeated key overwrites the earlier
        // value; any local still null after the loop is reported as missing.
        var attack: PlayerAttackingInfo? = null
        var goalType: PlayerGoalInfo? = null
        var defend: PlayerDefendingInfo? = null
        var goalMinute: PlayerGoalMinuteInfo? = null
        var overview: LeagueOverviewInfo? = null
        var leagues: Array<PublisherInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails at once, naming both the Kotlin property and the
                    // JSON key, rather than being treated as absent.
                    attack = this.playerAttackingInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attack", "goal_attack", reader)
                }
                1 -> {
                    goalType = this.playerGoalInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goalType", "goal_type", reader)
                }
                2 -> {
                    defend = this.playerDefendingInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defend", "goal_defend", reader)
                }
                3 -> {
                    goalMinute = this.playerGoalMinuteInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goalMinute", "goal_minute", reader)
                }
                4 -> {
                    overview = this.leagueOverviewInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overview", "overview", reader)
                }
                5 -> {
                    leagues = this.arrayOfPublisherInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leagues", "seasons", reader)
                }
            }
        }
        reader.endObject()
        // The checks run in constructor order, so if both goal_type and goal_minute are absent,
        // goal_type is the one reported.
        return LeagueStatsInfo(attack ?: throw Util.missingProperty("attack", "goal_attack", reader), goalType ?: throw Util.missingProperty("goalType", "goal_type", reader), defend ?: throw Util.missingProperty("defend", "goal_defend", reader), goalMinute ?: throw Util.missingProperty("goalMinute", "goal_minute", reader), overview ?: throw Util.missingProperty("overview", "overview", reader), leagues ?: throw Util.missingProperty("leagues", "seasons", reader))
    }

    override fun toJson(writer: JsonWriter, value: LeagueStatsInfo?) {
        // Null is refused rather than written as JSON null; callers that need null output wrap
        // this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("goal_attack")
        this.playerAttackingInfoAdapter.toJson(writer, value.attack)
        writer.name("goal_type")
        this.playerGoalInfoAdapter.toJson(writer, value.goalType)
        writer.name("goal_defend")
        this.playerDefendingInfoAdapter.toJson(writer, value.defend)
        writer.name("goal_minute")
        this.playerGoalMinuteInfoAdapter.toJson(writer, value.goalMinute)
        writer.name("overview")
        this.leagueOverviewInfoAdapter.toJson(writer, value.overview)
        writer.name("seasons")
        this.arrayOfPublisherInfoAdapter.toJson(writer, value.leagues)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 37 is the literal's exact length: 21 for the prefix, 15 for
        // LeagueStatsInfo and 1 for the closing parenthesis.
        return buildString(37) { append("GeneratedJsonAdapter(LeagueStatsInfo)") }
    }

}
