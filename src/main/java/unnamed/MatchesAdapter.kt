package unnamed

import com.opera.android.apexfootball.model.Match

/**
 * A list of matches; following or unfollowing one goes to [subscriptionAction] and is then
 * reported through [reporting].
 */
class MatchesAdapter(val subscriptionAction: SubscriptionAction, val reporting: Reporting) {
    fun interface SubscriptionAction {
        fun onMatchClicked(match: Match, subscribed: Boolean)
    }

    fun interface Reporting {
        fun report(matchId: Long, subscribed: Boolean)
    }
}
