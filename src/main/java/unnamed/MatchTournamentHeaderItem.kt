/*
 * A scores list entry that heads a tournament, with an optional date.
 */
package unnamed

import com.opera.android.apexfootball.model.Tournament

public data class MatchTournamentHeaderItem(
    val tournament: Tournament,
    val date: Long?,
) : ScoresListItem()
