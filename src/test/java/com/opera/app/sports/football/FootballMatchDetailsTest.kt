package com.opera.app.sports.football

import android.view.View
import org.junit.Test

/** Match details opened from the scores list, on the tall screen where the info tab lays out every section (FootballMatchPage). */
class FootballMatchDetailsTest : FootballMatchPage() {
    @Test
    fun aMatchOfTheScoresListOpensItsDetails() {
        server().use { server ->
            val activity = scoresTab(server)
            val row = rowOf(activity.window.decorView, "Eagles United")!!
            row.performClick()
            // The match screen's info tab, filled from the match-data API's venue answer.
            waitForText(activity, "Kick-off:")
        }
    }
}
