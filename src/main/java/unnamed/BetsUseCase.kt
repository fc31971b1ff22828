package unnamed

/** The bet slip: the bets picked on the scores list or among the tips, kept in the database. */
class BetsUseCase(val repository: FootballRepository) {

    /** Adds [bet] to the slip, after the others. */
    suspend fun saveBet(bet: TipData) {
        repository.betsDao.insertBet(bet)
    }

    suspend fun clearBets() {
        repository.betsDao.deleteAll()
    }

    /**
     * True only when the slip holds at least one bet.
     */
    suspend fun hasBets(): Boolean = repository.betsDao.getBetCount() > 0

    suspend fun deleteBet(betId: Int) {
        repository.betsDao.deleteBet(betId)
    }

    /** Removes the bets on [matchId] picked where [type] says. */
    suspend fun removeMatchBets(matchId: Long, type: TipKind) {
        fetchBets(matchId, type).forEach { repository.betsDao.deleteBet(it.betId) }
    }

    /** The bets on [matchId] picked where [type] says. */
    suspend fun fetchBets(matchId: Long, type: TipKind): List<TipData> =
        repository.getBets().filter { it.matchId == matchId && it.origin == type }
}
