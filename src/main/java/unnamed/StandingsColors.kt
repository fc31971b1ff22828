package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat

/** The standings' text colours: the table header draws the primary colour at half alpha. */
object TextColors {
    val primary = Color(0xFF010047)
}

/** The match-table card's result and subtitle text. */
val TextColorPrimary = TextColors.primary

/** The card surface the standings table is drawn on. */
object SurfaceColors {
    val card = Color.White
}

/** A colour resource as a Compose colour. */
object ResourceColors {
    fun fromResource(context: Context, id: Int): Color = Color(ContextCompat.getColor(context, id))
}

/** One team's row of the standings table, as [StandingsTable] draws it. */
data class TeamStanding(
    val position: Int,
    val logoUrl: String?,
    val teamName: String,
    val played: Int,
    val won: Int,
    val drawn: Int,
    val lost: Int,
    val goalsFor: Int,
    val goalsAgainst: Int,
    val points: Int,
)

/** The match table's standings: each row of the league table as a team's standing. */
@Composable
fun StandingsTable(tableRows: List<TableRow>) = StandingsTable(
    tableRows.map {
        TeamStanding(
            it.rank, it.team.flag, it.team.name, it.played, it.wins, it.draws, it.defeats,
            it.goalsFor, it.goalsAgainst, it.points,
        )
    }
)
