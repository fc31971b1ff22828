package unnamed

import com.opera.android.apexfootball.model.Match
import com.opera.app.sports.api.data.MatchInfo
import com.opera.app.sports.api.data.MatchStatus
import com.opera.app.sports.api.data.PublisherInfo
import com.opera.app.sports.api.data.PublisherType

fun Match.toMatchInfo(): MatchInfo {
    val score = specificInfo.score
    return MatchInfo(
        id = this.id.toString(),
        category = tournament.name,
        participantIds = arrayOf(homeTeam.id.toString(), awayTeam.id.toString()),
        participantNames = arrayOf(homeTeam.name, awayTeam.name),
        participantIcons = arrayOf(homeTeam.flag ?: "", awayTeam.flag ?: ""),
        scores = intArrayOf(score?.finalHomeTeamScore ?: 0, score?.finalAwayTeamScore ?: 0),
        subScores = score?.let {
            // Sub-scores exist if either side has a partial score, and the missing side becomes 0.
            // With no partial scores at all, subScores is null.
            if (it.partialHomeTeamScore != null || it.partialAwayTeamScore != null) {
                intArrayOf(it.partialHomeTeamScore ?: 0, it.partialAwayTeamScore ?: 0)
            } else {
                null
            }
        },
        status = when (this.status) {
            MatchState.Pending -> MatchStatus.NOT_STARTED
            MatchState.Postponed -> MatchStatus.POSTPONED
            MatchState.Ongoing -> MatchStatus.IN_PROGRESS
            MatchState.Interrupted -> MatchStatus.INTERRUPTED
            MatchState.Ended -> MatchStatus.FINISHED
            MatchState.Cancelled -> MatchStatus.CANCELED
        },
        statusText = "",
        startTime = startTime,
        totalDuration = (specificInfo.minutes?.toLong() ?: 0) * 60L,
        publisher = PublisherInfo(
            id = tournament.id.toString(),
            name = tournament.name,
            icon = tournament.logoUrl ?: "",
            type = PublisherType.LEAGUE,
            followed = true,
            countryId = tournament.country,
        ),
        aggregatedScores = score?.let {
            if (it.aggregateHomeTeamScore != null || it.aggregateAwayTeamScore != null) {
                intArrayOf(it.aggregateHomeTeamScore ?: 0, it.aggregateAwayTeamScore ?: 0)
            } else {
                null
            }
        }
    )
}

/**
 * Returns null both for null input and for text that is not a valid Long.
 */
fun String?.parseLongOrNull(): Long? = this?.toLongOrNull()
