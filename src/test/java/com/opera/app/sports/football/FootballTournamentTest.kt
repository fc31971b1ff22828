package com.opera.app.sports.football

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test

/** A competition's page, opened from its header in the scores list: its tabs come from the `tournament` answer. */
class FootballTournamentTest : FootballApp() {
    @Test
    fun aCompetitionOfTheScoresListOpensItsPage() {
        server().use { server ->
            val activity = scoresTab(server)
            var row = find(activity.window.decorView, "Premier Division")!!
            while (row.parent !is RecyclerView) row = row.parent as View
            row.performClick()
            // example.json's first tab of the competition: its standings, a web page on the football site.
            waitForWebPage(activity, "${server.url}client/tournament/10?", "tab=standings")
        }
    }
}
