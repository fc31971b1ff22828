package com.opera.app.sports.football

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.opera.app.sports.R
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Live score updates on the match screen: the open live match's card shows the score the server pushes. */
class FootballMatchLiveScoreTest : FootballApp() {
    override val settings = "apex_oscore_football_base_url=\n" // the match screen the code picks without match data

    @Test
    fun aPushedScoreShowsOnTheMatchCard() {
        server().use { server ->
            val activity = scoresTab(server)
            rowOf(activity.window.decorView, "Eagles United")!!.performClick()
            waitForWebPage(activity, "client/events/101?")
            // Eagles United - Lions FC (match 101, under way at 0 - 0) scores three.
            (URL("${server.url}_event").openConnection() as HttpURLConnection).run {
                requestMethod = "POST"
                doOutput = true
                val kickOff = System.currentTimeMillis() / 1000 - 600
                outputStream.write("""{"event_id": 101, "home_score": 3, "time": {"start": $kickOff}}""".toByteArray())
                check(responseCode == 200)
            }
            val end = System.currentTimeMillis() + 20_000
            while ("3" !in homeScores(activity.window.decorView)) {
                check(System.currentTimeMillis() < end) { "the card shows ${homeScores(activity.window.decorView)}" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
    }

    /** The home scores the window shows. */
    private fun homeScores(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view.id == R.id.home_score && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { homeScores(view.getChildAt(it)) }
        else -> emptyList()
    }
}
