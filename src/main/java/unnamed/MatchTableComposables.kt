/*
 * Draws a match's league-table card in Jetpack Compose from a view model's UI state. MatchTable
 * collects the view model's uiState flow and passes its matchTable and tableRows to
 * MatchTableContent. That function builds a white rounded card holding a clickable team header,
 * the standings table and a full-table button. Both clicks go straight to the caller's callbacks,
 * and nothing is drawn inside the card while matchTable is null.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.opera.android.apexfootball.matchtablecomponent.MatchTableViewModel
import com.opera.app.sports.R

@Composable
private fun MatchTableContent(
    matchTable: TeamRowData?,
    tableRows: List<TableRow>,
    onHeaderClick: () -> Unit,
    onSeeFullTableClick: () -> Unit
) {
    // Clipping comes before background, so the white fill follows the 8dp rounded corners instead
    // of painting a square.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
    ) {
        // With a null matchTable the box has no children, so tableRows is not drawn even when it
        // holds rows.
        matchTable?.let {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                TeamRow(
                    teamRow = it,
                    onClick = onHeaderClick
                )
                StandingsTable(tableRows = tableRows)
                SeeFullTableButton(onSeeFullTableClick)
            }
        }
    }
}

@Composable
private fun SeeFullTableButton(onClick: () -> Unit) {
    // Because clickable comes before padding, the whole 46dp-high strip reacts to taps, while the
    // 12dp padding on each side leaves 22dp of height for the label.
    Box(
        modifier = Modifier
            .height(46.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(12.dp),
        contentAlignment = Alignment.Center
    ) {
        ResultText(text = stringResource(R.string.football_see_full_table))
    }
}

@Composable
private fun ResultText(
    text: String
) {
    // The same 14sp, weight-600 style serves both the full-table label and the team name in the
    // header.
    Text(
        text = text,
        color = TextColorPrimary,
        fontSize = 14.sp,
        fontWeight = FontWeight(600)
    )
}

@Composable
private fun TeamRow(
    teamRow: TeamRowData,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The default flag is shown while the logo is loading
        AsyncImage(
            model = teamRow.logoUrl,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            placeholder = painterResource(R.drawable.football_default_flag)
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            ResultText(text = teamRow.name)
            // Copying the property into a local value lets the null check smart-cast it for the
            // Text below.
            val subtitle = teamRow.subtitle
            // When there is no subtitle, only the name line is shown and the header gets shorter.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = TextColorPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400)
                )
            }
        }

        Icon(
            imageVector = Icons.Filled.KeyboardArrowRight,
            contentDescription = null
        )
    }
}

@Composable
fun MatchTable(
    viewModel: MatchTableViewModel,
    onHeaderClick: () -> Unit,
    onSeeFullTableClick: () -> Unit
) {
    // The by delegate reads the collected State, so this composable recomposes each time uiState
    // emits a new value.
    val uiState by viewModel.uiState.collectAsState()

    MatchTableContent(
        matchTable = uiState.matchTable,
        tableRows = uiState.tableRows,
        onHeaderClick = onHeaderClick,
        onSeeFullTableClick = onSeeFullTableClick
    )
}
