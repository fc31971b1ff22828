package com.opera.app.sports.football

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test

/** Match details opened from the scores list. */
class FootballMatchDetailsTest : FootballApp() {
    @Test
    fun aMatchOfTheScoresListOpensItsDetails() {
        server().use { server ->
            val activity = scoresTab(server)
            var row = find(activity.window.decorView, "Eagles United")!!
            while (row.parent !is RecyclerView) row = row.parent as View
            row.performClick()
            // The match screen's info tab, filled from the match-data API's venue answer.
            waitForText(activity, "Kick-off:")
        }
    }
}
