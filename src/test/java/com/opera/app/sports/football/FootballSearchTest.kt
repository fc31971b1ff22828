package com.opera.app.sports.football

import org.junit.Test

/** The football search (`search`): a query's results, and a found team opens its page. */
class FootballSearchTest : FootballApp() {
    @Test
    fun aFoundTeamOpensItsPage() {
        server().use { server ->
            val activity = scoresTab(server)
            // The team page's header names the team's country.
            openTeamBySearch(activity, "eagl", "Eagles United")
        }
    }
}
