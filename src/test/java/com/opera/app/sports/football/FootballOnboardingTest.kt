package com.opera.app.sports.football

import android.content.Intent
import android.net.Uri
import android.view.View
import com.opera.app.sports.R
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A new user's Scores tab (opened by op-sports://football/home) shows the football onboarding; the teams picked there
 * are followed in one `subscribe/bulk`, and once the onboarding is done the tab shows the scores.
 */
class FootballOnboardingTest : FootballApp() {
    override val onboarded = false

    @Test
    fun aNewUserPicksTeamsThenSeesTheScores() {
        server().use { server ->
            val activity = startApp(server, Intent(Intent.ACTION_VIEW, Uri.parse("op-sports://football/home")))
            waitForText(activity, activity.getString(R.string.football_follow_teams_heading))
            assertEquals("SCORES", activity.tabHost!!.currentTabTag)
            activity.findViewById<View>(R.id.show_suggested_teams)!!.performClick()
            // example.json's recommended teams: Lions FC and Rovers.
            waitForText(activity, "Rovers")
            for (team in listOf("Lions FC", "Rovers")) {
                rowOf(activity.window.decorView, team)!!.findViewById<View>(R.id.notification_star)!!.performClick()
            }
            activity.findViewById<View>(R.id.confirm_button)!!.performClick()
            waitForText(activity, activity.getString(R.string.football_set_favourite_team_heading))
            val followed = JSONObject(URL("${server.url}subscribe?object=team&product=sports&user_id=user-1").readText())
                .getJSONArray("team").let { teams -> (0 until teams.length()).map { teams.getJSONObject(it).getLong("team_id") } }
            assertEquals(setOf(1L, 3L), followed.toSet())
            activity.findViewById<View>(R.id.skip_button)!!.performClick()
            waitForText(activity, "Eagles United")
        }
    }
}
