package com.opera.app.sports.football

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.opera.app.sports.MainActivity
import com.opera.app.sports.ReplacementServer
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.work.Configuration
import androidx.work.WorkManager
import unnamed.AppServices
import unnamed.Sports
import java.io.File

/**
 * The football tab's jobs from MainActivity against the replacement football server (stubs/footballserver) with a
 * copy of its example data; the app reaches it through its remote-config settings, as a run sets them.
 */
@RunWith(RobolectricTestRunner::class)
class FootballServerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun server(): ReplacementServer {
        val data = File(tmp.newFolder("football"), "example.json")
        File("stubs/footballserver/example.json").copyTo(data)
        return ReplacementServer("stubs/footballserver/footballserver.py", data.path)
    }

    /** Points the football settings at [server] (fetched remote config) and starts the launcher activity. */
    private fun startApp(server: ReplacementServer): MainActivity {
        val values = tmp.newFile("remote.properties")
        values.writeText(
            listOf("apex_football_base_url", "apex_oscore_football_base_url", "apex_news_football_base_url")
                .joinToString("\n", postfix = "\n") { "$it=${server.url}" } +
                "apex_football_live_url=ws://127.0.0.1:${server.port}/live\n"
        )
        System.setProperty("firebase.remoteconfig.values", values.path)
        // A returning user: the news server already gave this device its user id.
        AppServices.getMatchRepository().storeUserId("user-1", Sports.getRegion(), Sports.getLang())
        // Android's start-up provider initialises WorkManager on a device; here the app's process starts without it.
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitForText(activity: MainActivity, text: String) {
        val end = System.currentTimeMillis() + 20_000
        while (texts(activity.window.decorView).none { it.contains(text) }) {
            check(System.currentTimeMillis() < end) {
                "timed out waiting for \"$text\"; the window shows ${texts(activity.window.decorView)}"
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun scoresTabShowsTodaysMatchesFromTheServer() {
        server().use { server ->
            val activity = startApp(server)
            activity.tabHost!!.setCurrentTabByTag("SCORES")
            // Today's matches in example.json: Eagles United - Lions FC (live) and a second competition's match.
            waitForText(activity, "Eagles United")
        }
    }
}
