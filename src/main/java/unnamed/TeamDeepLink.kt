package unnamed

import com.opera.android.apexfootball.model.Team

class TeamDeepLink(val team: Team,
                   val tab: String?,
                   footballConfig: FootballConfig) : BaseConfig(footballConfig) {

    /** Posts a tracked event that opens the team's page on the tab, if one is given. */
    override fun execute() {
        EventBus.post(TrackedEvent(FootballTeamPage(team, tab), "football_deeplink"))
    }
}
