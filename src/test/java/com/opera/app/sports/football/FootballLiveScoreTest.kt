package com.opera.app.sports.football

import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import com.opera.app.sports.R
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Live score updates: the server pushes matches' changes over its WebSocket and the scores list shows them. */
@Config(qualifiers = "h2000dp") // a screen tall enough to lay out every row
class FootballLiveScoreTest : FootballApp() {
    @Test
    fun pushedScoresShowInTheScoresList() {
        server().use { server ->
            val activity = scoresTab(server)
            waitForText(activity, "Rovers")
            // Before its kick-off (18:00 UTC on the day) the row shows the kick-off time.
            val kickOff = rowOf(activity.window.decorView, "Rovers")!!.findViewById<TextView>(R.id.match_time)!!
            assertEquals(DateFormat.getTimeFormat(activity).format(Date(1797357600_000L)), kickOff.text.toString().takeIf { kickOff.isShown })
            // Rovers - Athletic (example.json's match 200, not started) kicks off and Rovers score twice; Eagles United
            // (match 101, under way at 0 - 0, its row bound once) score once.
            push(server, """{"event_id": 200, "status": "in_progress", "home_score": 2, "away_score": 0""")
            push(server, """{"event_id": 101, "home_score": 1""")
            val end = System.currentTimeMillis() + 20_000
            while (homeScore(activity.window.decorView, "Rovers") != "2" || homeScore(activity.window.decorView, "Eagles United") != "1") {
                check(System.currentTimeMillis() < end) {
                    "the rows show ${homeScore(activity.window.decorView, "Rovers")}, ${homeScore(activity.window.decorView, "Eagles United")}"
                }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
    }

    /** POSTs a match's change ([change], a JSON object left open) to the server, kicked off ten minutes ago. */
    private fun push(server: com.opera.app.sports.ReplacementServer, change: String) =
        (URL("${server.url}_event").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.write("""$change, "time": {"start": ${System.currentTimeMillis() / 1000 - 600}}}""".toByteArray())
            check(responseCode == 200)
        }

    /** The home score shown in [team]'s row, or null while the row shows none. */
    private fun homeScore(window: View, team: String): String? {
        val row = rowOf(window, team) ?: return null
        return row.findViewById<TextView>(R.id.home_score)?.takeIf { it.isShown }?.text?.toString()
    }
}
