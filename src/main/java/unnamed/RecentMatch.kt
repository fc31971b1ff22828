package unnamed

/** A finished match of a team as its recent results show it: both sides' scores and logos. */
data class RecentMatch(val homeTeam: RecentMatchTeam, val awayTeam: RecentMatchTeam) {

    data class RecentMatchTeam(val id: Long, val score: Int, val logoUrl: String?)

    /** How the match ended for the team whose results are shown. */
    enum class RecentMatchOutcome { WON, LOST, DREW, NOT_PLAYED }
}
