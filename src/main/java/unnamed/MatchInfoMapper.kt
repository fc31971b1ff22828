/*
 * Converts a football Match into MatchInfo, pairing team ids, names and flags into arrays with
 * home first and away second. Missing scores become 0 and missing flags or logos become empty
 * strings, while the partial and aggregate pairs become null only when both sides are missing.
 * Duration is regular minutes times 60, so 90 gives 5400 and an unknown value gives 0.
 * parseLongOrNull yields null for null or non-numeric strings.
 */
package unnamed

import com.opera.android.apexfootball.model.Match
import com.opera.app.sports.api.data.MatchInfo
import com.opera.app.sports.api.data.MatchStatus
import com.opera.app.sports.api.data.PublisherInfo
import com.opera.app.sports.api.data.PublisherType

fun Match.toMatchInfo(): MatchInfo {
    val score = specificInfo.score
    return MatchInfo(
        matchId = this.id.toString(),
        matchName = "${homeTeam.name} - ${awayTeam.name}",
        publishersIds = arrayOf(homeTeam.id.toString(), awayTeam.id.toString()),
        publishersNames = arrayOf(homeTeam.name, awayTeam.name),
        publishersLogos = arrayOf(homeTeam.flag ?: "", awayTeam.flag ?: ""),
        scores = intArrayOf(score?.finalHomeTeamScore ?: 0, score?.finalAwayTeamScore ?: 0),
        pkScores = score?.let {
            // One present side is enough: a partial home score of 3 with no away score gives [3,
            // 0].
            if (it.partialHomeTeamScore != null || it.partialAwayTeamScore != null) {
                intArrayOf(it.partialHomeTeamScore ?: 0, it.partialAwayTeamScore ?: 0)
            } else {
                null
            }
        },
        matchStatus = when (this.status) {
            // The when is used as a value and has no else branch, so every status value must be
            // listed here.
            BetMatch.Pending -> MatchStatus.NOT_STARTED
            BetMatch.Postponed -> MatchStatus.POSTPONED
            BetMatch.Ongoing -> MatchStatus.IN_PROGRESS
            BetMatch.Interrupted -> MatchStatus.INTERRUPTED
            BetMatch.Ended -> MatchStatus.FINISHED
            BetMatch.Cancelled -> MatchStatus.CANCELED
        },
        commentaryUrl = "",
        startTimestamp = startTime,
        duration = (specificInfo.regularMinutes?.toLong() ?: 0) * 60L,
        leagueInfo = PublisherInfo(
            publisherId = tournament.id.toString(),
            publisherName = tournament.name,
            logo = tournament.logoUrl ?: "",
            type = PublisherType.LEAGUE,
            countryName = tournament.country,
        ),
        aggScores = score?.let {
            // Same rule as the partial pair: two null aggregates give null, not [0, 0].
            if (it.aggregateHomeTeamScore != null || it.aggregateAwayTeamScore != null) {
                intArrayOf(it.aggregateHomeTeamScore ?: 0, it.aggregateAwayTeamScore ?: 0)
            } else {
                null
            }
        }
    )
}

fun String?.parseLongOrNull(): Long? = this?.toLongOrNull()
