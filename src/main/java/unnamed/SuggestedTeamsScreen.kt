package unnamed

import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsViewModel

/** A screen of suggested teams; following or unfollowing one goes to its [viewModel]. */
interface SuggestedTeamsScreen {
    val viewModel: Lazy<FootballSuggestedTeamsViewModel>
}
