package unnamed

import com.opera.android.apexfootball.model.Tournament

/** Told which tournament the user picked in a list. */
interface TournamentSelectedListener {
    fun onTournamentSelected(tournament: Tournament)
}
