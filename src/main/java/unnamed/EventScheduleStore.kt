/*
 * Defines data access for tournament standings. replaceSchedule is a default method that acts only
 * when the tournament is found: it refreshes each standing's team, maps the standings to entities,
 * calls loadSchedule for the tournament and then saveSchedule with the new rows.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface EventScheduleStore : BaseDao, PageCacheDao {
    suspend fun replaceSchedule(tournamentId: Long, schedule: List<TournamentStanding>) {
        val tournament = observeTournamentById(tournamentId)
        if (tournament != null) {
            val entities = schedule.map { standing ->
                refresh(standing.team)
                // Every entity is built with id 0L, and only the tournament and team IDs link it
                // to other data.
                TournamentStandingEntity(
                    id = 0L,
                    tournamentId = tournamentId,
                    teamId = standing.team.id,
                    rank = standing.rank,
                    played = standing.played,
                    wins = standing.wins,
                    draws = standing.draws,
                    defeats = standing.defeats,
                    goalsFor = standing.goalsFor,
                    goalsAgainst = standing.goalsAgainst,
                    points = standing.points,
                )
            }
            // loadSchedule runs before saveSchedule, and its return value is discarded.
            loadSchedule(tournamentId)
            saveSchedule(entities)
        }
    }

    fun observeSchedule(tournamentId: Long, schedule: List<TournamentStanding>): Flow<List<TournamentStanding>>

    suspend fun loadSchedule(tournamentId: Long): Any

    suspend fun saveSchedule(downloadTasks: List<TournamentStandingEntity>): Any
}
