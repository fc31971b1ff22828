package com.opera.app.sports.football

import android.view.View
import com.opera.app.sports.R
import com.opera.app.sports.ReplacementServer
import org.junit.Test

/**
 * The scores screen's bet-tips and predictor buttons, shown when `football_bet_tips_url` / `football_predictor_url`
 * are set, open their pages (FootballBetTipsFragment, FootballPredictorFragment) with the user's parameters.
 */
class FootballBetTipsTest : FootballApp() {
    private lateinit var server: ReplacementServer
    override val settings get() = "football_bet_tips_url=${server.url}tips\nfootball_predictor_url=${server.url}predictor\n"

    private fun buttonOpensPage(button: Int, path: String) {
        server().use { server ->
            this.server = server
            val activity = scoresTab(server)
            activity.findViewById<View>(button)!!.performClick()
            waitForWebPage(activity, "${server.url}$path?", "uid=user-1")
        }
    }

    @Test
    fun theBetTipsButtonOpensItsPage() = buttonOpensPage(R.id.bet_tips, "tips")

    @Test
    fun thePredictorButtonOpensItsPage() = buttonOpensPage(R.id.predictor, "predictor")
}
