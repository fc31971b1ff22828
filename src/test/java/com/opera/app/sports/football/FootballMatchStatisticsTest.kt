package com.opera.app.sports.football

import android.view.View
import org.junit.Test

/** The match page's statistics tab, one of the tabs the football API names for the match. */
class FootballMatchStatisticsTest : FootballMatchPage() {
    @Test
    fun theStatisticsTabShowsTheMatchStatistics() {
        server().use { server ->
            val activity = openMatch(server, "Eagles United")
            waitFor(activity, "the Stats tab") { "Stats" in it }
            (find(activity.window.decorView, "Stats")!!.parent as View).performClick()
            waitFor(activity, "the statistics (q/event_stats)") {
                it.containsAll(listOf("Possession: 48% - 52%", "Shots: 3 - 5"))
            }
        }
    }
}
