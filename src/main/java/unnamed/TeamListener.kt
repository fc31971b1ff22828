package unnamed

import com.opera.android.apexfootball.model.Team

/** Hears a tap on a favourite-team slot: the team, and whether it is the club (not national) slot. */
fun interface TeamListener {
    operator fun invoke(team: Team, favourite: Boolean)
}
