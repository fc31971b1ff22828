package unnamed

import com.opera.android.apexfootball.model.Team

/**
 * The tournament and team lookups that EventScheduleStore's standings write needs.
 */
interface BaseDao {
    suspend fun observeTournamentById(tournamentId: Long): TournamentEntity?

    suspend fun refresh(team: Team)
}
