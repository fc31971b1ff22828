package unnamed

import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Tournament

/** A competition with its matches. */
data class TournamentMatches(val tournament: Tournament, val matches: List<Match>)
