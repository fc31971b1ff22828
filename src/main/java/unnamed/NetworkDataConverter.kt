package unnamed

import com.opera.android.apexfootball.oscore.data.api.model.TeamScore
import com.opera.android.apexfootball.oscore.data.api.model.Venue

/**
 * A match as `q/event_venue` sends it, as the match, team and tournament rows the database keeps.
 * The match clock comes from the match's time points ([TimeToRangeMapper]).
 */
class NetworkDataConverter(private val timeToRangeMapper: TimeToRangeMapper) : (Venue) -> EventWrapper {
    override fun invoke(venue: Venue): EventWrapper {
        val event = venue.venue
        val time = timeToRangeMapper.invoke(event.time) as MatchTime?
        val home = event.homeTeam
        val away = event.awayTeam
        val match = MatchEntity(
            id = event.eventId,
            liveDetails = event.liveDetails,
            name = event.name,
            finishType = event.finishType,
            venueName = event.venueName,
            venueSpectators = event.venueSpectators,
            refereeName = event.refereeName,
            homeTeamId = home.teamId,
            homeScore = home.score,
            homeScorePenalties = home.scorePenalties,
            homeAggregateScore = home.aggregateScore,
            awayTeamId = away.teamId,
            awayScore = away.score,
            awayScorePenalties = away.scorePenalties,
            awayAggregateScore = away.aggregateScore,
            winnerTeamId = winnerOf(eventState(event.status), home, away),
            status = eventState(event.status),
            statusDescription = event.statusDescription,
            statusDescriptionEn = event.statusDescriptionEn,
            tournamentId = event.tournamentId,
            plannedStartTimestamp = event.plannedStartTimestamp,
            currentMinutes = time?.currentMinutes ?: 0L,
            currentExtendedTime = time?.currentExtendedTime,
        )
        val tournament = TournamentEntity(
            id = event.tournamentId,
            name = event.tournamentName,
            season = null,
            flagUrl = null,
            logoUrl = event.tournamentLogoUrl,
            country = event.tournamentCountry,
        )
        return EventWrapper(match, home.toEntity(), away.toEntity(), tournament)
    }

    private fun TeamScore.toEntity() = TeamEntity(teamId, name, shortName, logoUrl, country)

    companion object {
        /**
         * The wire status, in the strings the app's match statuses use (EventStatusValue); an
         * unknown one is taken as not started.
         */
        fun eventState(status: String): EventState = when (status) {
            "in_progress" -> EventState.InProgress
            "interrupted" -> EventState.Interrupted
            "finished" -> EventState.Finished
            "canceled" -> EventState.Cancelled
            else -> EventState.NotStarted
        }

        /**
         * The winner of a finished match: the higher score, on a level score the higher penalty
         * score; null for a draw or a match not finished.
         */
        fun winnerOf(state: EventState, home: TeamScore, away: TeamScore): Long? {
            if (state != EventState.Finished) return null
            val byScore = compareValues(home.score ?: 0, away.score ?: 0)
            val result = if (byScore != 0) byScore else compareValues(home.scorePenalties ?: 0, away.scorePenalties ?: 0)
            return when {
                result > 0 -> home.teamId
                result < 0 -> away.teamId
                else -> null
            }
        }
    }
}
