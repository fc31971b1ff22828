package com.opera.app.sports.football

import android.view.View
import org.junit.Test

/** A competition's page, opened from its header in the scores list: its tabs come from the `tournament` answer. */
class FootballTournamentTest : FootballApp() {
    @Test
    fun aCompetitionOfTheScoresListOpensItsPage() {
        server().use { server ->
            val activity = scoresTab(server)
            val row = rowOf(activity.window.decorView, "Premier Division")!!
            row.performClick()
            // example.json's first tab of the competition: its standings, a web page on the football site.
            waitForWebPage(activity, "${server.url}client/tournament/10?", "tab=standings")
        }
    }
}
