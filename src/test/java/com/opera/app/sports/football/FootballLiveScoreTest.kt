package com.opera.app.sports.football

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.opera.app.sports.R
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Live score updates: the server pushes a match's change over its WebSocket and the scores list shows it. */
@Config(qualifiers = "h2000dp") // a screen tall enough to lay out every row
class FootballLiveScoreTest : FootballApp() {
    @Test
    fun aPushedScoreShowsInTheScoresList() {
        server().use { server ->
            val activity = scoresTab(server)
            waitForText(activity, "Rovers")
            // Rovers - Athletic (example.json's match 200, not started) kicks off and Rovers score twice.
            (URL("${server.url}_event").openConnection() as HttpURLConnection).run {
                requestMethod = "POST"
                doOutput = true
                val kickOff = System.currentTimeMillis() / 1000 - 600
                outputStream.write(
                    """{"event_id": 200, "status": "in_progress", "home_score": 2, "away_score": 0, "time": {"start": $kickOff}}"""
                        .toByteArray()
                )
                check(responseCode == 200)
            }
            val end = System.currentTimeMillis() + 20_000
            while (homeScore(activity.window.decorView) != "2") {
                check(System.currentTimeMillis() < end) { "the row shows ${homeScore(activity.window.decorView)}" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
    }

    /** The home score shown in Rovers' row, or null while the row shows none. */
    private fun homeScore(window: View): String? {
        val row = rowOf(window, "Rovers") ?: return null
        return row.findViewById<TextView>(R.id.home_score)?.takeIf { it.isShown }?.text?.toString()
    }
}
