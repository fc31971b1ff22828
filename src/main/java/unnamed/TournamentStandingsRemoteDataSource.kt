package unnamed

import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.oscore.data.api.OscoreFootballApi

/** The outcome of a call to a remote API. */
sealed class RemoteResult<out T> {
    data class Success<T>(val value: T) : RemoteResult<T>()
    data class Failure(val error: Throwable) : RemoteResult<Nothing>()
}

/** The league table call of the match-data API (q/tournament_standing). */
class TournamentStandingsRemoteDataSource(private val api: OscoreFootballApi) {
    /** The rows of every group of the table, in the API's order. */
    suspend fun fetchStandings(tournamentId: Long): RemoteResult<List<TournamentStanding>> {
        val response = try {
            api.getTournamentStanding(tournamentId, null)
        } catch (e: java.io.IOException) {
            return RemoteResult.Failure(e)
        }
        val body = response.body()
            ?: return RemoteResult.Failure(ApiException(response.code(), response.errorBody()?.string()))
        return RemoteResult.Success(body.groups.flatMap { it.standings }.map { row ->
            TournamentStanding(
                // An empty logo is no flag (as loadFlag takes it): the row's team is stored over the match's teams.
                team = Team(id = row.teamId, name = row.name, shortName = null, flag = row.logoUrl.ifEmpty { null }, country = null,
                    subscriptionAvailable = true),
                rank = row.rank,
                played = row.played,
                wins = row.wins,
                draws = row.draws,
                defeats = row.defeats,
                goalsFor = row.goalsFor,
                goalsAgainst = row.goalsAgainst,
                points = row.points,
            )
        })
    }
}
