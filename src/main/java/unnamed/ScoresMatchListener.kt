/*
 * Routes clicks on the football scores page. An odd click forwards the match id, the odd and a
 * fixed analytics source to the fragment's betting view model. A match click navigates to match
 * details. Both paths work through the fragment this listener was built with.
 */
package unnamed

import com.opera.android.apexfootball.betting.BettingOddsViewModel
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.scores.FootballScoresPageFragment
import androidx.navigation.fragment.findNavController

class ScoresMatchListener(val scoresFragment: FootballScoresPageFragment) : OddsSelectedListener,
    MatchSelectedListener {

    override fun onOddClick(
        match: Match,
        odd: Outcome,
        bookiesMeetOpenBetVisibilityFlagbOn: Boolean
    ) {
        val analyticsSource = "MEV"

        // The two branches differ only in the boolean they pass, which always equals this flag.
        if (bookiesMeetOpenBetVisibilityFlagbOn) {
            scoresFragment.bettingOddsViewModel.selectOrPlaceScoresOdd(
                match.id,
                true,
                odd,
                analyticsSource
            )
        } else {
            scoresFragment.bettingOddsViewModel.selectOrPlaceScoresOdd(
                match.id,
                false,
                odd,
                analyticsSource
            )
        }
    }

    override fun onMatchClick(match: Match) {
        scoresFragment.apply {
            // The remote config switch chooses which match-details destination is used. Both
            // receive the match id, the match and two nulls.
            val action = when {
                oscoreRemoteConfig.isEnabled() -> {
                    ActionGlobalFootballNativeMatchDetails(
                        match.id,
                        match,
                        null,
                        null
                    )
                }

                else -> {
                    ActionFootballScoresToFootballMatchDetails(
                        match.id,
                        match,
                        null,
                        null
                    )
                }
            }

            findNavController().navigate(action)
        }
    }
}
