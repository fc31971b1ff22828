package unnamed

import com.opera.android.apexfootball.model.Tournament

/** Told when the star of a tournament row is tapped: [favourite] is the state asked for. */
fun interface TournamentFavouriteListener {
    fun onTournamentFavouriteChanged(tournament: Tournament, favourite: Boolean)
}
