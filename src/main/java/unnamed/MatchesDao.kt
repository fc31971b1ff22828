package unnamed

import com.opera.android.apexfootball.db.TeamSubscriptionType
import kotlinx.coroutines.flow.Flow

/**
 * The followed matches, teams and competitions of the football database (FootballDatabase's
 * subscriptionDao(), implemented by SubscriptionDao). A followed row is kept in its own table
 * (`match`, `team`, `tournament`) and marked in the subscribed_* table.
 */
interface MatchesDao {
    /** Stores the match with its competition and teams and follows it. */
    suspend fun insertMatch(match: MatchFullData)

    /** Stops following the match. */
    suspend fun deleteMatch(matchId: Long)

    /** Stores the team and follows it; a null order puts it after the last followed team. */
    suspend fun subscribeTeam(team: TeamEntity2, subscriptionType: TeamSubscriptionType, order: Long?)

    suspend fun unsubscribeTeam(id: Long)

    /** Stores the competition and follows it; a null order puts it after the last one. */
    suspend fun updateTournamentSubscription(tournament: TournamentEntity, order: Long?)

    suspend fun unsubscribeTournament(id: Long)

    /** Makes the given matches the followed ones, as the server lists them. */
    suspend fun updateSubscribedMatches(matches: List<MatchFullData>)

    /** Makes the given teams the followed ones, in the given order. */
    suspend fun updateTeamSubscriptions(teams: List<SubscribedTeamFullData>)

    /** Makes the given competitions the followed ones, in the given order. */
    suspend fun updateSubscribedTournaments(tournaments: List<TournamentEntity>)

    fun observeSubscribedMatches(): Flow<List<MatchFullData>>

    fun observeSubscribedTeams(): Flow<List<SubscribedTeamFullData>>

    fun observeSubscribedTournaments(): Flow<List<TournamentEntity>>

    fun observeTeamSubscriptions(): Flow<List<SubscribedTeamEntity>>

    fun observeSubscribedMatchIds(): Flow<List<Long>>

    fun observeSubscribedTournamentIds(): Flow<List<Long>>

    fun observeSubscribedMatchCount(): Flow<Int>

    suspend fun hasFavouriteTeam(): Boolean

    suspend fun hasFavouriteNationalTeam(): Boolean

    suspend fun countSubscribedTeams(): Int
}
