package unnamed

import com.opera.android.apexfootball.model.Tournament

/** A tournament row of a football tournament list (TournamentAdapter), with its follow state. */
data class TournamentItem(val tournament: Tournament, val isFavorite: Boolean)

/** The header above tournament search results, with how many tournaments were found. */
data class TournamentHeaderItem(val count: Int)

/** The "add competition" row that opens the tournament search. */
object AddCompetitionItem
