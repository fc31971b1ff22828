package com.opera.app.sports.football

import android.view.View
import org.junit.Test

/** Match details, web version: chosen when no match-data API is set; its tabs are pages of the football site. */
class FootballMatchH5Test : FootballApp() {
    override val settings = "apex_oscore_football_base_url=\n"

    @Test
    fun aMatchOfTheScoresListOpensItsWebDetails() {
        server().use { server ->
            val activity = scoresTab(server)
            val row = rowOf(activity.window.decorView, "Eagles United")!!
            row.performClick()
            // example.json's tab of this match: "overview".
            waitForWebPage(activity, "${server.url}client/events/101?", "tab=overview")
        }
    }
}
