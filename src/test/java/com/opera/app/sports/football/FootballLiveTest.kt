/*
 * Opens the scores tab and taps its live filter, then checks that the live match shows while no
 * text in the window names Rovers.
 */
package com.opera.app.sports.football

import android.view.View
import com.opera.app.sports.R
import org.junit.Assert.assertTrue
import org.junit.Test

/** Live now, from the scores screen. */
class FootballLiveTest : FootballApp() {
    @Test
    fun liveNowShowsOnlyTheMatchesBeingPlayed() {
        server().use { server ->
            val activity = scoresTab(server)
            activity.findViewById<View>(R.id.live)!!.performClick()
            waitForText(activity, "Live now")
            waitForText(activity, "Eagles United")
            // Waiting for the live match first matters: checking for Rovers on a list not yet
            // loaded would pass on an empty screen.
            assertTrue(texts(activity.window.decorView).none { it.contains("Rovers") })
        }
    }
}
