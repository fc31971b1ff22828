package com.opera.app.sports.football

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.opera.app.sports.R
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A team page that failed to load (no pages in the `team` answer) shows the error, and its retry loads it again. */
class FootballTeamRetryTest : FootballMatchPage() {
    @Test
    fun aFailedTeamPageLoadsOnRetry() {
        // A device online: its network has internet (Robolectric's default network reports no capabilities).
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        server().use { server ->
            val activity = scoresTab(server)
            val row = rowOf(activity.window.decorView, "Eagles United")!!
            row.performClick()
            waitForText(activity, "Kick-off:")
            // Lions FC has no pages in example.json.
            activity.findViewById<View>(R.id.away_name)!!.performClick()
            waitForText(activity, "This page is not available right now")
            // The server's data gives it a page; the retry button loads it.
            val data = File(tmp.root, "football/example.json")
            val json = JSONObject(data.readText())
            val tab = JSONObject(mapOf("title" to "Matches", "category" to "matches", "type" to "webview"))
            json.getJSONArray("teams").getJSONObject(0).put("tabs", JSONArray().put(tab))
            data.writeText(json.toString())
            find(activity.window.decorView, "Retry")!!.performClick()
            waitForWebPage(activity, "${server.url}client/team/1?", "tab=matches")
        }
    }
}
