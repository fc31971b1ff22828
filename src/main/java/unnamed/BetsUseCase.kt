package unnamed

class BetsUseCase(private val footballRepository: FootballRepository) {

    suspend fun saveBet(bet: Bet) {
        // Maps the bet onto the TipData row that betsDao stores.
        val tipData = TipData(
            matchId = bet.matchId,
            tipType = bet.type.toTipKind(),
            timestamp = bet.timestamp,

            homeTeamName = bet.homeTeamName,
            awayTeamName = bet.awayTeamName,
            homeTeamLogoUrl = bet.homeTeamLogoUrl,
            awayTeamLogoUrl = bet.awayTeamLogoUrl,
            tournamentName = bet.tournamentName,

            homeWinOdds = bet.homeWinOdds,
            awayWinOdds = bet.awayWinOdds,
            drawOdds = bet.drawOdds,

            additionalFields = bet.additionalFields
        )
        footballRepository.betsDao.saveBet(tipData)
    }

    suspend fun clearBets() {
        footballRepository.betsDao.clearBets()
    }

    /**
     * True only when countBets reports at least one stored bet.
     */
    suspend fun hasBets(): Boolean = footballRepository.betsDao.countBets() > 0

    suspend fun deleteBet(matchId: Int) {
        footballRepository.betsDao.deleteBet(matchId)
    }

    suspend fun fetchBets(matchId: Long, type: BetType) {
        footballRepository.betsDao.fetchBets(matchId, type.toTipKind())
    }

    /**
     * Exhaustive when: adding a BetType fails to compile until it is mapped here.
     */
    private fun BetType.toTipKind() = when (this) {
        BetType.SCORES -> TipKind.Scores
        BetType.TIPS -> TipKind.Tips
    }
}
