package unnamed

/**
 * The head-to-head record of two teams: their logos, ids, wins on each side and ties.
 */
data class EventSummary(
    val team1LogoUrl: String,
    val team2LogoUrl: String,
    val team1Id: Long,
    val team2Id: Long,
    val team1Wins: Int,
    val team2Wins: Int,
    val ties: Int,
)
