package com.opera.app.sports.football

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A competition's page, opened from its header in the scores list: its tabs come from the `tournament` answer. */
class FootballTournamentTest : FootballApp() {
    @Test
    fun aCompetitionOfTheScoresListOpensItsPage() {
        server().use { server ->
            val activity = scoresTab(server)
            val row = rowOf(activity.window.decorView, "Premier Division")!!
            row.performClick()
            // example.json's first tab of the competition: its standings, a web page on the football site.
            waitForWebPage(activity, "${server.url}client/tournament/10?", "tab=standings")
        }
    }

    /** A competition page that failed to load (no tabs in the `tournament` answer) shows the error, and its retry loads it again. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp") // every competition of the scores list laid out
    fun aFailedCompetitionPageLoadsOnRetry() {
        // A device online: its network has internet (Robolectric's default network reports no capabilities).
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        server().use { server ->
            val activity = scoresTab(server)
            // National League has no tabs in example.json.
            waitForText(activity, "National League")
            rowOf(activity.window.decorView, "National League")!!.performClick()
            waitForText(activity, "This page is not available right now")
            // The server's data gives it a tab; the retry button loads it.
            val data = File(tmp.root, "football/example.json")
            val json = JSONObject(data.readText())
            val tab = JSONObject(mapOf("title" to "Matches", "category" to "matches", "type" to "webview"))
            json.getJSONArray("tournaments").getJSONObject(1).put("tabs", JSONArray().put(tab))
            data.writeText(json.toString())
            find(activity.window.decorView, "Retry")!!.performClick()
            waitForWebPage(activity, "${server.url}client/tournament/20?", "tab=matches")
        }
    }
}
