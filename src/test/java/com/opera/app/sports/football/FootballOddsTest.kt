package com.opera.app.sports.football

import android.os.Looper
import android.view.View
import com.opera.app.sports.R
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Betting odds on the live list, with odds switched on: the provider's `odds/config`, the match's `odds/batch`. */
class FootballOddsTest : FootballApp() {
    override val settings = "football_enable_odds=true\n"

    @Test
    fun theLiveListShowsTheMatchsOdds() {
        server().use { server ->
            val activity = scoresTab(server)
            activity.findViewById<View>(R.id.live)!!.performClick()
            waitForText(activity, "Live now")
            // example.json's odds of the live match: 1 / X / 2, in the row's odds buttons.
            val end = System.currentTimeMillis() + 20_000
            while (find(activity.window.decorView, "X")?.id != R.id.odd_draw) {
                check(System.currentTimeMillis() < end) { "no odds; the window shows ${texts(activity.window.decorView)}" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
    }
}
