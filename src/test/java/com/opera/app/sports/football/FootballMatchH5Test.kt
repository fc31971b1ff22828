package com.opera.app.sports.football

import android.view.View
import org.junit.Test

/** Match details, web version: chosen when no match-data API is set; its tabs (the tab strip's) are pages of the football site. */
class FootballMatchH5Test : FootballApp() {
    override val settings = "apex_oscore_football_base_url=\n"

    @Test
    fun aMatchOfTheScoresListOpensItsWebDetails() {
        server().use { server ->
            val activity = scoresTab(server)
            val row = rowOf(activity.window.decorView, "Eagles United")!!
            row.performClick()
            // example.json's tabs of this match: "overview", "info", "stats"; the tab strip names them.
            waitForWebPage(activity, "${server.url}client/events/101?", "tab=overview")
            (find(activity.window.decorView, "Stats")!!.parent as View).performClick()
            waitForWebPage(activity, "${server.url}client/events/101?", "tab=stats")
        }
    }
}
