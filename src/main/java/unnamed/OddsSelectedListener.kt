package unnamed

import com.opera.android.apexfootball.model.Match

/** Told when the user taps one of a match's betting odds; [selected] is the odd's new state. */
interface OddsSelectedListener {
    fun onOddClick(match: Match, odd: Outcome, selected: Boolean)
}
