package unnamed

import com.opera.android.apexfootball.oscore.data.api.model.MatchEvents

/**
 * Turns a match's incidents from the match-data API (`q/event_incidents`) into the rows of the
 * `oscoreMatchEvent` table, one row per incident, in the order the API lists them.
 */
class EventDbConverter : (Long, MatchEvents) -> List<MatchEventEntity> {
    override fun invoke(matchId: Long, matchEvents: MatchEvents): List<MatchEventEntity> =
        matchEvents.events.flatten().map { event ->
            MatchEventEntity(
                matchId = matchId,
                sortOrder = event.sortOrder,
                eventElapsed = event.eventElapsed,
                awayTeamScore = event.awayTeamEvent.score,
                awayTeamPenalties = event.awayTeamEvent.scorePenalties,
                awayTeamEventType = event.awayTeamEvent.type,
                awayTeamPlayerNames = event.awayTeamEvent.playerName.orEmpty(),
                homeTeamScore = event.homeTeamEvent.score,
                homeTeamPenalties = event.homeTeamEvent.scorePenalties,
                homeTeamEventType = event.homeTeamEvent.type,
                homeTeamPlayerNames = event.homeTeamEvent.playerName.orEmpty(),
            )
        }
}
