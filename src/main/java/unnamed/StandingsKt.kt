/*
 * Draws a league standings table in Compose, with StandingsTable stacking a header row and one
 * StandingsRow per team between dividers. Every row goes through HeaderRow, which puts the
 * caller's leading content in a flexible box followed by six fixed-width stat columns.
 * StandingsText fixes the text style, and PaddedStandingsText adds a width and centring, so header
 * labels and team figures line up.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.opera.app.sports.R

/**
 * One 38dp-high row with 8dp padding, where the weighted Box takes whatever width the columns
 * leave after their 25+25+25+25+40+30 = 170dp. Goals share one 40dp column as "for/against", so 14
 * and 21 show as "14/21". The points column ignores bold and is always bold.
 */
@Composable
public fun HeaderRow(
    content: @Composable () -> Unit,
    color: Color,
    bold: Boolean,
    played: String,
    won: String,
    drawn: String,
    lost: String,
    goalsFor: String,
    goalsAgainst: String,
    points: String,
): Unit {
    Row(modifier = Modifier.height(38.dp).padding(8.dp)) {
        Box(modifier = Modifier.weight(1f)) {
            content()
        }
        PaddedStandingsText(text = played, color = color, bold = bold, width = 25.0F)
        PaddedStandingsText(text = won, color = color, bold = bold, width = 25.0F)
        PaddedStandingsText(text = drawn, color = color, bold = bold, width = 25.0F)
        PaddedStandingsText(text = lost, color = color, bold = bold, width = 25.0F)
        PaddedStandingsText(
            text = "$goalsFor/$goalsAgainst",
            color = color,
            bold = bold,
            width = 40.0F
        )
        PaddedStandingsText(text = points, color = color, bold = true, width = 30.0F)
    }
}

@Composable
public fun StandingsText(
    text: String,
    color: Color,
    bold: Boolean,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
): Unit {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 12.sp,
        fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
        textAlign = textAlign,
        maxLines = 1,
    )
}

/**
 * Gives StandingsText a fixed width in dp and centres it, which keeps each value under its header
 * label.
 */
@Composable
public fun PaddedStandingsText(
    text: String,
    color: Color,
    bold: Boolean,
    width: Float,
): Unit = StandingsText(
    text = text,
    color = color,
    bold = bold,
    modifier = Modifier.width(width = width.dp),
    textAlign = TextAlign.Center
)

/**
 * Converts each number to a string for HeaderRow. Position and team name are bold with a 22dp logo
 * between them, 8dp apart. The stats get bold = false, so of the columns only points stays bold.
 */
@Composable
fun StandingsRow(
    position: Int,
    icon: String?,
    team: String,
    played: Int,
    won: Int,
    drawn: Int,
    lost: Int,
    goalsFor: Int,
    goalsAgainst: Int,
    points: Int,
) {
    val color = TextColors.primary
    HeaderRow(
        content = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start)) {
                StandingsText(text = position.toString(), color = color, bold = true)
                AsyncImage(model = icon, contentDescription = null, modifier = Modifier.size(22.dp))
                StandingsText(text = team, color = color, bold = true)
            }
        },
        color = color,
        bold = false,
        played = played.toString(),
        won = won.toString(),
        drawn = drawn.toString(),
        lost = lost.toString(),
        goalsFor = goalsFor.toString(),
        goalsAgainst = goalsAgainst.toString(),
        points = points.toString()
    )
}

@Composable
fun Divider() {
    val context = LocalContext.current
    // Fully qualified because the bare name Divider here resolves to this same-package function.
    androidx.compose.material3.Divider(
        thickness = 1.dp,
        color = ResourceColors.fromResource(context, R.color.card_bg_stroke)
    )
}

/**
 * Draws a divider, the header and another divider, then each team row followed by its own divider.
 * This gives n + 2 dividers for n teams, and an empty list shows only the header.
 */
@Composable
fun StandingsTable(standings: List<TeamStanding>) {
    val headerColor = Color(0x80010047)
    Column(
        modifier = Modifier
            .background(SurfaceColors.card)
    ) {
        Divider()
        // Labels use the same HeaderRow as team rows, so "F" and "A" merge into "F/A" and every
        // label is bold.
        HeaderRow(
            content = { StandingsText(text = "LIVE TABLE", color = headerColor, bold = true) },
            color = headerColor,
            bold = true,
            played = "P",
            won = "W",
            drawn = "D",
            lost = "L",
            goalsFor = "F",
            goalsAgainst = "A",
            points = "Pts"
        )
        Divider()
        for (row in standings) {
            StandingsRow(
                position = row.position,
                icon = row.logoUrl,
                team = row.teamName,
                played = row.played,
                won = row.won,
                drawn = row.drawn,
                lost = row.lost,
                goalsFor = row.goalsFor,
                goalsAgainst = row.goalsAgainst,
                points = row.points
            )
            Divider()
        }
    }
}

/**
 * buildList gives a read-only list of two fixed rows, built once when the file loads.
 */
private val sampleStandings = buildList<TeamStanding> {
    add(TeamStanding(12, null, "Man City", 14, 1, 7, 6, 14, 21, 10))
    add(TeamStanding(20, null, "Arsenal", 25, 2, 4, 9, 100, 31, 10))
}
