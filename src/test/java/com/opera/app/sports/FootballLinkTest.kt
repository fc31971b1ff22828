/*
 * Sets up a returning user against a local football server, with the three football host keys and
 * the base URL pointing at it and a stored user id, then starts MainActivity and delivers a match
 * link through newIntent. It polls the SCORES fragment's first NavControllerFragment until its
 * current entry carries match_id 101, failing after twenty seconds with the window's visible
 * texts, and then checks that SCORES is the selected tab.
 */
package com.opera.app.sports

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppServices
import unnamed.NavControllerFragment
import unnamed.Sports
import java.io.File

/** op-sports://football/match?id=N, sent to the running app, switches to the scores tab and opens that match's page. */
@RunWith(RobolectricTestRunner::class)
class FootballLinkTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Collects the text of every visible TextView under view, depth first; a hidden ViewGroup cuts
     * off its whole subtree. Used only in the timeout message.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun matchLinkOpensTheMatchPageInTheScoresTab() {
        val data = File(tmp.newFolder(), "example.json")
        File("stubs/footballserver/example.json").copyTo(data)
        ReplacementServer("stubs/footballserver/footballserver.py", data.path).use { server ->
            val values = tmp.newFile("remote.properties")
            // One key=value line per host key, each ending in a newline, all with the server's URL
            // as value.
            values.writeText(listOf("apex_football_base_url", "apex_oscore_football_base_url", "apex_news_football_base_url")
                .joinToString("\n", postfix = "\n") { "$it=${server.url}" })
            // Set before the activity is built, so the values are in place when the app reads its
            // remote config; this test never clears the property.
            System.setProperty("firebase.remoteconfig.values", values.path)
            AppServices.settings().setString("base_url", server.url.trimEnd('/'))
            AppServices.getMatchRepository().storeUserId("user-1", Sports.getRegion(), Sports.getLang())
            runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
            firstRunDone()
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            shadowOf(Looper.getMainLooper()).idle()
            // The link arrives while the home screen shows (a tap on it elsewhere, or a notification).
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("op-sports://football/match?id=101")))
            val end = System.currentTimeMillis() + 20_000
            // The scores tab's football host navigates to the match's page (native or web, as the config says).
            fun shownMatch() = activity.supportFragmentManager.findFragmentByTag("SCORES")?.childFragmentManager?.fragments
                ?.filterIsInstance<NavControllerFragment>()?.firstOrNull()?.takeIf { it.view != null }?.navController?.currentBackStackEntry?.arguments?.getLong("match_id", -1)
            // The host's view must exist before its navController is read; once the deadline
            // passes, the check fails with the window's texts instead of looping on.
            while (shownMatch() != 101L) {
                check(System.currentTimeMillis() < end) { "no match page; the window shows ${texts(activity.window.decorView)}" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            assertEquals("SCORES", activity.tabHost!!.currentTabTag)
        }
    }
}
