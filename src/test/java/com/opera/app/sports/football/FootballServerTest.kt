package com.opera.app.sports.football

import org.junit.Test

/** Scores by day: the tab shows the server's matches of today. */
class FootballServerTest : FootballApp() {
    @Test
    fun scoresTabShowsTodaysMatchesFromTheServer() {
        server().use { server ->
            val activity = startApp(server)
            activity.tabHost!!.setCurrentTabByTag("SCORES")
            // Today's matches in example.json: Eagles United - Lions FC (live) and a second competition's match.
            waitForText(activity, "Eagles United")
        }
    }
}
