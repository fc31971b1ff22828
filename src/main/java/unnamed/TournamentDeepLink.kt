/*
 * Deep-link action for a tournament: execute posts an EventBus event named football_deeplink
 * carrying the tournament and its optional tab.
 */
package unnamed

import com.opera.android.apexfootball.model.Tournament

class TournamentDeepLink(val tournament: Tournament,
                         val tab: String?,
                         footballConfig: FootballConfig) : BaseConfig(footballConfig) {

    override fun execute() {
        EventBus.post(TrackedEvent(TargetWithTeam(tournament, tab), "football_deeplink"))
    }
}
