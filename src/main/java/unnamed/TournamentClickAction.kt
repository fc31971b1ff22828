package unnamed

import com.opera.android.apexfootball.model.Tournament

/** The scores list's competition-header click: the screens pass their tournament listener. */
typealias TournamentClickAction = TournamentSelectedListener

/** Lets the scores adapter call the listener as a function of the tapped competition. */
operator fun TournamentSelectedListener.invoke(tournament: Tournament) = onTournamentSelected(tournament)
