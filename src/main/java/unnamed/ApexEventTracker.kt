/*
 * Turns callbacks of ApexFootballCallbacks into values posted on EventBus. Nine of the ten
 * overrides either wrap their arguments in one of the nested data classes or post one of the two
 * singleton objects. onTitleChanged instead logs a screen view through AnalyticsLogger. The
 * tracker holds no state, so callbacks may arrive in any order, and each post depends only on that
 * call's own arguments.
 */
package unnamed

import androidx.core.os.bundleOf

import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.Tournament

/**
 * Tracks Apex Football events; most of them are posted to [EventBus].
 */
class ApexEventTracker : ApexFootballCallbacks {

    /**
     * Posted by onTeamsLoaded, with the source page and the team list passed on as received.
     */
    data class TeamSubscribed(
        val apexPage: ApexPage,
        val subscribedTeams: List<Team>
    )

    data class MatchSubscribed(
        val apexPage: ApexPage,
        val subscribedMatches: List<Match>
    )

    data class TournamentSubscribed(
        val apexPage: ApexPage,
        val subscribedTournaments: List<Tournament>
    )

    /**
     * Posted by onStatusChanged, carrying its page, page name and tab name unchanged.
     */
    data class PageTabOpened(
        val apexPage: ApexPage,
        val pageName: String,
        val tabName: String
    )

    /**
     * Posted by onLoadingChanged, whose Boolean becomes toggleOn.
     */
    data class OddsToggleClicked(
        val toggleOn: Boolean
    )

    /**
     * Posted by onError, with the pageType string stored as pageName.
     */
    data class ScoreOddClicked(
        val pageName: String
    )

    /**
     * Posted by onNavigate with the OnboardingStep it receives.
     */
    data class OnboardingAction(
        val action: OnboardingStep
    )

    /**
     * Data-free singleton posted by onRetry, so every post of it is the same instance.
     */
    object RefreshRequested

    /**
     * Data-free singleton posted by onBetsPanelExpanded.
     */
    object BetsPanelExpanded

    override fun onBetsPanelExpanded() {
        EventBus.post(BetsPanelExpanded)
    }

    override fun onTeamsLoaded(source: ApexPage, subscribedTeams: List<Team>) {
        EventBus.post(
            TeamSubscribed(
                apexPage = source,
                subscribedTeams = subscribedTeams
            )
        )
    }

    override fun onStatusChanged(
        apexPage: ApexPage,
        pageName: String,
        tabName: String
    ) {
        EventBus.post(
            PageTabOpened(
                apexPage = apexPage,
                pageName = pageName,
                tabName = tabName
            )
        )
    }

    override fun onLoadingChanged(on: Boolean) {
        EventBus.post(
            OddsToggleClicked(
                toggleOn = on
            )
        )
    }

    override fun onTitleChanged(apexPage: ApexPage, pageName: String) {
        // The page's name becomes the second argument to logScreenView, and pageName goes into the
        // bundle under the key "extra"; this callback posts nothing to EventBus.
        val url = apexPage.name
        AnalyticsLogger.logScreenView(bundleOf("extra" to pageName), url)
    }

    override fun onMatchesLoaded(source: ApexPage, subscribedMatches: List<Match>) {
        EventBus.post(
            MatchSubscribed(
                apexPage = source,
                subscribedMatches = subscribedMatches
            )
        )
    }

    override fun onRetry() {
        EventBus.post(RefreshRequested)
    }

    override fun onTournamentsLoaded(source: ApexPage, subscribedTournaments: List<Tournament>) {
        EventBus.post(
            TournamentSubscribed(
                apexPage = source,
                subscribedTournaments = subscribedTournaments
            )
        )
    }

    override fun onError(pageType: String) {
        EventBus.post(
            ScoreOddClicked(
                pageName = pageType
            )
        )
    }

    override fun onNavigate(action: OnboardingStep) {
        EventBus.post(
            OnboardingAction(
                action = action
            )
        )
    }
}
