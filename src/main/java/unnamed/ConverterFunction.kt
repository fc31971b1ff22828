package unnamed

import com.opera.android.apexfootball.model.Team

/**
 * Maps an event and a favorite flag to a MatchTeams; both teams receive the same isFavorite value.
 */
class ConverterFunction(
    matchConverter: MatchConverter
) : Function2<EventWrapper, Boolean, MatchTeams> {

    private val converter: (EventWrapper) -> MatchHeaderModel = matchConverter

    override fun invoke(matchEntity: EventWrapper, isFavorite: Boolean): MatchTeams = matchEntity.run {
        MatchTeams(
            matchItem = converter(this),
            homeTeam = Team(
                id = homeTeam.id,
                name = homeTeam.name,
                shortName = homeTeam.shortName,
                logoUrl = homeTeam.flagUrl,
                null,
                isFavorite = isFavorite
            ),
            awayTeam = Team(
                id = awayTeam.id,
                name = awayTeam.name,
                shortName = awayTeam.shortName,
                logoUrl = awayTeam.flagUrl,
                null,
                isFavorite = isFavorite
            ),
            tournamentId = tournament.id
        )
    }
}
