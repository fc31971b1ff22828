package unnamed

import kotlinx.coroutines.flow.Flow

/** The bet slip (`bet` table of FootballDatabase), kept in the order the bets were picked. */
interface BetsDao {
    /** Replaces every stored bet with [tips]. */
    suspend fun replaceBets(tips: List<TipEntry>)

    /** Adds [bet] after the others (or replaces the bet with its id). */
    suspend fun insertBet(bet: TipData)

    /** Adds [bets] after the others, in the order given. */
    suspend fun insertBets(bets: List<TipData>)

    /** The highest order stored; null when there are no bets. */
    fun getLastOrder(): Long?

    suspend fun getBetCount(): Int

    suspend fun getAllBets(): List<TipEntry>

    suspend fun deleteBet(betId: Int)

    /** The bets, again on every change of the table. */
    fun observeBets(): Flow<List<TipEntry>>

    suspend fun updateType(betId: Long, type: TipKind)

    suspend fun deleteAll()

    suspend fun getBetByMatchAndName(matchId: Long, betName: String): List<TipEntry>
}
