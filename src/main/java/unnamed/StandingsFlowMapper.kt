/*
 * Flow that turns each upstream list of standing rows into one StandingsResult. The result holds a
 * tournament summary taken from the first row and one TeamStanding per row, in upstream order.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StandingsFlowMapper(
    private val  upstream: Flow<List<TournamentStandingWithTournamentAndTeam>>,
) : Flow<StandingsResult> {
    override suspend fun collect(collector: FlowCollector<StandingsResult>) {
        upstream.collect {
            val summary =
                it.firstOrNull()?.tournamentEntity?.let { tournament -> TournamentSummary(tournament.logoUrl, tournament.id, tournament.name) }
            val standings = it.map { row ->
                with(row.tournamentStanding) {
                    TeamStanding(
                        position, row.team.flagUrl, row.team.name, played, wins, draws, losses, goalsFor, goalsAgainst, points
                    )
                }
            }
            val result = StandingsResult(summary, standings)
            // Emitting inside the upstream collect produces exactly one result per upstream list,
            // in order.
            collector.emit(result)
        }
    }
}
