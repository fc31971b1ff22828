package unnamed

/** The match-table card: the header row of the match's competition and the standings rows under it. */
data class TableState(
    val matchTable: TeamRowData?,
    val tableRows: List<TableRow>,
    val tournamentInfo: TournamentEntity? = null,
)

/** The card's header: a name with its logo and a line under it. */
data class TeamRowData(
    val name: String,
    val logoUrl: String?,
    val subtitle: String?,
)

/** One row of the standings table. */
typealias TableRow = TournamentStanding
