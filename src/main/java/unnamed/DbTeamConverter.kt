package unnamed

import com.opera.android.apexfootball.model.Team

/**
 * A stored match as its header and its two teams; [invoke]'s flag says whether the teams can be
 * followed.
 */
class DbTeamConverter(private val matchListItemMapper: MatchListItemMapper) : (EventWrapper, Boolean) -> MatchTeams {
    override fun invoke(event: EventWrapper, subscriptionAvailable: Boolean): MatchTeams =
        MatchTeams(
            matchListItemMapper(event),
            event.homeTeam.toTeam(subscriptionAvailable),
            event.awayTeam.toTeam(subscriptionAvailable),
            event.tournament.id,
        )

    private fun TeamEntity.toTeam(subscriptionAvailable: Boolean) =
        Team(id, name, shortName, flagUrl, country, subscriptionAvailable)
}
