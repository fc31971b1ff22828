/*
 * Builds MatchTeams from an event: the header model comes from the match list mapper, and both
 * teams are copied field by field into Team objects that share the passed isFavorite as
 * subscriptionAvailable, with null as the fifth Team argument.
 */
package unnamed

import com.opera.android.apexfootball.model.Team

class ConverterFunction(
    matchConverter: MatchListItemMapper
) : Function2<EventWrapper, Boolean, MatchTeams> {

    /**
     * The mapper is stored as a function from EventWrapper to MatchDetailsBase, which compiles
     * only because MatchListItemMapper is that function type.
     */
    private val converter: (EventWrapper) -> MatchDetailsBase = matchConverter

    override fun invoke(matchEntity: EventWrapper, isFavorite: Boolean): MatchTeams = matchEntity.run {
        MatchTeams(
            detailMatchHeaderModel = converter(this),
            homeTeam = Team(
                id = homeTeam.id,
                name = homeTeam.name,
                shortName = homeTeam.shortName,
                flag = homeTeam.flagUrl,
                null,
                subscriptionAvailable = isFavorite
            ),
            awayTeam = Team(
                id = awayTeam.id,
                name = awayTeam.name,
                shortName = awayTeam.shortName,
                flag = awayTeam.flagUrl,
                null,
                subscriptionAvailable = isFavorite
            ),
            tournamentId = tournament.id
        )
    }
}
