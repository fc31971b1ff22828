/*
 * Turns each event of a network Events reply into an EventWrapper, keeping the reply's order: a
 * MatchEntity, a TeamEntity for each side built from its TeamScore, and a TournamentEntity. The
 * state is worked out first, because both the match's status and its winnerTeamId depend on it.
 */
package unnamed

import com.opera.android.apexfootball.oscore.data.api.model.Events
import com.opera.android.apexfootball.oscore.data.api.model.TeamScore

/**
 * Matches as `q/h2h` sends them, as the match, team and tournament rows the database keeps; the
 * match clock comes from the match's time points ([TimeToRangeMapper]).
 */
class EventNetworkConverter(private val timeToRangeMapper: TimeToRangeMapper) : (Events) -> List<EventWrapper> {
    override fun invoke(events: Events): List<EventWrapper> = events.events.map { event ->
        val time = event.time?.let { timeToRangeMapper.invoke(it) as MatchTime? }
        val home = event.homeTeamScore
        val away = event.awayTeamScore
        // A missing status counts as NotStarted, and the winner below is derived from that state.
        val state = event.status?.let { NetworkDataConverter.eventState(it) } ?: EventState.NotStarted
        // Venue, spectators and referee are stored as null, and missing status descriptions become
        // empty strings.
        val match = MatchEntity(
            id = event.eventId,
            liveDetails = event.liveDetails,
            name = event.name,
            finishType = event.finishType,
            venueName = null,
            venueSpectators = null,
            refereeName = null,
            homeTeamId = home.teamId,
            homeScore = home.score,
            homeScorePenalties = home.scorePenalties,
            homeAggregateScore = home.aggregateScore,
            awayTeamId = away.teamId,
            awayScore = away.score,
            awayScorePenalties = away.scorePenalties,
            awayAggregateScore = away.aggregateScore,
            winnerTeamId = NetworkDataConverter.winnerOf(state, home, away),
            status = state,
            statusDescription = event.statusDescription ?: "",
            statusDescriptionEn = event.statusDescriptionEn ?: "",
            tournamentId = event.tournamentId,
            plannedStartTimestamp = event.plannedStartTimestamp,
            currentMinutes = time?.currentMinutes ?: 0L,
            currentExtendedTime = time?.currentExtendedTime,
        )
        // Built only from the event's tournament fields: a missing name becomes an empty string,
        // and season and flag stay null.
        val tournament = TournamentEntity(
            id = event.tournamentId,
            name = event.tournamentName ?: "",
            season = null,
            flagUrl = null,
            logoUrl = event.tournamentLogoUrl,
            country = event.tournamentCountryName,
        )
        EventWrapper(match, home.toEntity(), away.toEntity(), tournament)
    }

    /**
     * Copies the side's id, names, logo and country into its team row; the scores go only on the
     * match row.
     */
    private fun TeamScore.toEntity() = TeamEntity(teamId, name, shortName, logoUrl, country)
}
