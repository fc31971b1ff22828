/*
 * Models one sports match read from JSON with Moshi, keeping the two teams in parallel arrays
 * where index 0 is the home side and index 1 the away side. The nested Adapter runs the generated
 * adapter first, then rejects payloads whose team arrays or scores hold fewer than two entries, or
 * an in-progress match without a duration. Helpers that read index 0 and index 1 count on those
 * checks having passed. Equality and hashing depend on matchId alone. The companion's fromJson
 * turns any parse failure into null.
 */
package com.opera.app.sports.api.data

import android.text.TextUtils
import com.opera.app.sports.tab.DetailPageTabsInfo
import java.io.Serializable
import java.util.Date
import java.util.Locale
import java.util.Objects
import unnamed.AppServices
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

@JsonClass(generateAdapter = true)
data class MatchInfo(
    @Json(name = "match_id") val matchId: String,
    @Json(name = "match_name") val matchName: String,
    @Json(name = "publishers_id") val publishersIds: Array<String>,
    @Json(name = "publishers_name") val publishersNames: Array<String>,
    @Json(name = "publishers_logo") val publishersLogos: Array<String>,
    @Json(name = "scores") val scores: IntArray,
    @Json(name = "pk_scores") val pkScores: IntArray? = null,
    @Json(name = "status") val matchStatus: MatchStatus,
    @Json(name = "commentary_url") val commentaryUrl: String,
    @Json(name = "start_ts") val startTimestamp: Long,
    @Json(name = "end_ts") val endTimestamp: Long? = 0L,
    @Json(name = "elapse") val duration: Long? = 0L,
    @Json(name = "subscribed") var subscribed: Boolean = false,
    @Json(name = "league") val leagueInfo: PublisherInfo? = null,
    @Json(name = "sub_status") val statusDescription: String? = null,
    @Json(name = "text_scores") val textScores: Array<String>? = null,
    @Json(name = "rounds") val rounds: Array<String>? = null,
    @Json(name = "publishers_short_name") val publishersShortNames: Array<String>? = null,
    @Json(name = "lineup_url") val lineupUrl: String? = null,
    @Json(name = "tabs") val tabs: Array<String>? = null,
    @Json(name = "tabs_v2") val tabsV2: DetailPageTabsInfo? = null,
    @Json(name = "default_tab") val defaultTab: String? = null,
    @Json(name = "country_name") val countryName: String? = null,
    @Json(name = "elapse_plus") val injuryTime: Int? = null,

    @Json(name = "agg_winner") val aggWinner: String? = null,
    @Json(name = "agg_scores") val aggScores: IntArray? = null,

    @Json(name = "event") var event: String? = null,
) : Serializable {
    // start_ts is in seconds and Date takes milliseconds, so a start_ts of 90 becomes 90000.
    val date = Date(startTimestamp * 1000)

    // A non-empty sub_status is returned as is. Otherwise duration and injury time are treated as
    // seconds: duration 5400 with injury 180 gives "90+3'". Injury under 60 seconds gives just
    // "90'", and a null duration gives an empty string.
    fun getMatchDurationString(): String {
        // Elapsed time and injury time are shown in whole minutes.
        return when {
            !TextUtils.isEmpty(statusDescription) -> statusDescription!!

            duration == null -> ""

            else -> {
                val duration = duration.toInt()
                val injuryTime = injuryTime ?: 0
                when {
                    injuryTime / 60 <= 0 -> String.format(Locale.US, "%d'", duration / 60)
                    else -> String.format(
                        Locale.US,
                        "%d+%d'",
                        duration / 60,
                        injuryTime / 60
                    )
                }
            }
        }
    }

    fun getMatchNameForAnalytics(): String {
        // Indexes 0 and 1 are safe only for instances whose names passed the Adapter's size check.
        return "${publishersNames[0]} vs ${publishersNames[1]}"
    }

    fun getLeagueLogoUrl(): String? {
        return leagueInfo?.logo
    }

    fun getLeagueName(): String {
        // An empty match name falls back to the league's name, and to an empty string when no
        // league is present.
        return if (!TextUtils.isEmpty(matchName)) {
            matchName
        } else {
            leagueInfo?.publisherName ?: ""
        }
    }

    fun getLeagueIdForGroup(): String {
        // Group name is match name when league info is missing for whatever reason.
        val leagueId = leagueInfo?.publisherId
        return if (TextUtils.isEmpty(leagueId)) matchName else leagueId!!
    }

    fun checkPkScores(): Boolean {
        // True only when exactly two penalty scores exist and neither exceeds the matching regular
        // score. For example, scores [3,3] with pk [5,4] gives false.
        return pkScores?.size == 2 && scores[0] >= pkScores[0] && scores[1] >= pkScores[1]
    }

    fun containsAggScores(): Boolean {
        // A size other than two counts as absent, so callers can index both entries once this
        // returns true.
        return aggScores != null && aggScores.size == 2
    }

    fun isActive(): Boolean {
        return matchStatus === MatchStatus.NOT_STARTED || matchStatus === MatchStatus.IN_PROGRESS
    }

    fun toJson(): String {
        // Serializes through the shared Moshi instance, the same one the companion's fromJson
        // reads with.
        return AppServices.getMoshi().adapter(MatchInfo::class.java).toJson(this)
    }

    fun createStubHomeTeamInfo(): PublisherInfo {
        // Uses index 0 of each team array with type TEAM, and the away variant below uses index 1.
        return PublisherInfo(
            publisherId = publishersIds[0],
            publisherName = publishersNames[0],
            logo = publishersLogos[0],
            type = PublisherType.TEAM
        )
    }

    fun createStubAwayTeamInfo(): PublisherInfo {
        return PublisherInfo(
            publisherId = publishersIds[1],
            publisherName = publishersNames[1],
            logo = publishersLogos[1],
            type = PublisherType.TEAM
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val matchInfo = other as MatchInfo
        // Only matchId is compared, so two snapshots of one match with different scores or status
        // are equal and share a hash code.
        return matchId == matchInfo.matchId
    }

    override fun hashCode(): Int {
        return Objects.hash(matchId)
    }

    class Adapter {
        @FromJson
        fun fromJson(reader: JsonReader): MatchInfo {
            // The generated adapter maps fields and fills defaults. A JSON null is raised as an
            // error here instead of being returned.
            val matchInfo = codegenAdapter.fromJson(reader)
                ?: throw JsonDataException("Got null match info from codegen")
            // These four checks guarantee the two-element access used by the name, stub and
            // penalty helpers.
            if (matchInfo.publishersIds.size < 2) {
                throw JsonDataException("invalid size of team id")
            }
            if (matchInfo.publishersNames.size < 2) {
                throw JsonDataException("invalid size of team name")
            }
            if (matchInfo.publishersLogos.size < 2) {
                throw JsonDataException("invalid size of team logo")
            }
            if (matchInfo.scores.size < 2) {
                throw JsonDataException("invalid size of score")
            }
            // Duration is mandatory if match status is `in progress`.
            if (matchInfo.matchStatus === MatchStatus.IN_PROGRESS && matchInfo.duration == null) {
                throw JsonDataException("no duration for match in progress")
            }
            return matchInfo
        }

        @ToJson
        fun toJson(writer: JsonWriter, value: MatchInfo?) {
            // nullSafe writes a JSON null for a null value instead of handing it to the generated
            // adapter.
            codegenAdapter.nullSafe().toJson(writer, value)
        }
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): MatchInfo? {
            return try {
                // The Adapter's validation errors are swallowed here as well, so callers cannot
                // tell a malformed payload from a rejected one.
                AppServices.getMoshi().adapter(MatchInfo::class.java).fromJson(json)
            } catch (ignored: Exception) {
                // Ignore parse error and return null.
                null
            }
        }

        /**
         * Constructed directly rather than requested from Moshi, so the Adapter's calls reach the
         * generated code. It is built on first use.
         */
        val codegenAdapter: JsonAdapter<MatchInfo> by lazy { MatchInfoJsonAdapter(AppServices.getMoshi()) }

        /**
         * Fixed so that serialized instances stay readable while the class keeps this value.
         */
        const val serialVersionUID = -7559611637101860256L
    }
}
