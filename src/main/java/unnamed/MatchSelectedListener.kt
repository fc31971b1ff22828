package unnamed

import com.opera.android.apexfootball.model.Match

/** Told when the user taps a match card. */
interface MatchSelectedListener {
    fun onMatchClick(match: Match)
}
