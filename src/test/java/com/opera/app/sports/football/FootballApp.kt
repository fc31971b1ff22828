package com.opera.app.sports.football

import com.opera.app.sports.firstRunDone
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import java.time.Duration
import com.opera.app.sports.MainActivity
import com.opera.app.sports.MainThreadCrashes
import com.opera.app.sports.ReplacementServer
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import unnamed.AppServices
import unnamed.FootballPreferenceKeys
import unnamed.InjectingApplication
import unnamed.NavControllerFragment
import unnamed.Sports
import java.io.File
import org.json.JSONObject

/**
 * The football tab's jobs from MainActivity against the replacement football server (stubs/footballserver) with a
 * copy of its example data; the app reaches it through its remote-config settings, as a run sets them. One job a
 * class: the app's process-wide clients keep the first server they are given, as a process does.
 */
@RunWith(RobolectricTestRunner::class)
abstract class FootballApp {
    @get:Rule
    val tmp = TemporaryFolder()

    @get:Rule
    val crashes = MainThreadCrashes()

    /**
     * The server with example.json's matches moved by whole days so that its match day (15 Dec 2026) is today; a match
     * under way is as far into its game as the example says (kicked off `current` seconds ago), whatever the time of day;
     * then [edit] changes it as a test needs.
     */
    protected fun server(edit: (JSONObject) -> Unit = {}): ReplacementServer {
        val data = File(tmp.newFolder("football"), "example.json")
        val json = JSONObject(File("stubs/footballserver/example.json").readText())
        val shift = (System.currentTimeMillis() / 1000 - EXAMPLE_DAY) / DAY * DAY
        val events = json.getJSONArray("events")
        for (i in 0 until events.length()) {
            val event = events.getJSONObject(i)
            event.put("planned_start_timestamp", event.getLong("planned_start_timestamp") + shift)
            event.optJSONObject("time")?.let { it.put("start", System.currentTimeMillis() / 1000 - it.optLong("current")) }
        }
        edit(json)
        data.writeText(json.toString())
        return ReplacementServer("stubs/footballserver/footballserver.py", data.path)
    }

    /** More remote settings of a test ("key=value" lines). */
    protected open val settings = ""

    /** Whether the user has been through the football onboarding (a returning user has). */
    protected open val onboarded = true

    /** The sports host (AppSettings base_url) when a test has its own server there (the ad server); else the football server. */
    protected var sportsHost: String? = null

    /** Points the football settings at [server] (fetched remote config) and starts the launcher activity (with [intent]). */
    protected fun startApp(server: ReplacementServer, intent: Intent? = null): MainActivity {
        val values = tmp.newFile("remote.properties")
        values.writeText(
            listOf(
                "apex_football_base_url", "apex_oscore_football_base_url", "apex_news_football_base_url",
                "football_website_url"
            )
                .joinToString("\n", postfix = "\n") { "$it=${server.url}" } +
                "apex_football_live_url=ws://127.0.0.1:${server.port}/live\n" + settings
        )
        System.setProperty("firebase.remoteconfig.values", values.path)
        // The sports host (AppSettings base_url): the football calls wait for its geo-IP look-up, which this server
        // answers with 404 (no country; the news server answers it from its data).
        AppServices.settings().setString("base_url", (sportsHost ?: server.url).trimEnd('/'))
        // A returning user: the news server already gave this device its user id.
        AppServices.getMatchRepository().storeUserId("user-1", Sports.getRegion(), Sports.getLang())
        // WorkManager with a plain configuration: the football part runs none of the chat's workers.
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
        firstRunDone()
        // The football preferences' store is the process's one, so it is set either way.
        runBlocking {
            (RuntimeEnvironment.getApplication() as InjectingApplication).component.apexPreferences.get().store
                .edit { it[FootballPreferenceKeys.onboardingCompleted] = onboarded }
        }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun waitForText(activity: MainActivity, text: String) {
        val end = System.currentTimeMillis() + 40_000
        while (texts(activity.window.decorView).none { it.contains(text) }) {
            check(System.currentTimeMillis() < end) {
                "timed out waiting for \"$text\"; the window shows ${texts(activity.window.decorView)}"
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** The visible view showing [text], or null. */
    protected fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The list row (a RecyclerView's child) of [view] that shows [text]; null when none shows it. */
    protected fun rowOf(view: View, text: String): View? {
        var row = find(view, text) ?: return null
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /** Waits until a web page of the window has loaded a URL holding every one of [parts]. */
    protected fun waitForWebPage(activity: MainActivity, vararg parts: String) {
        fun urls(view: View): List<String> = when (view) {
            is WebView -> listOfNotNull(shadowOf(view).lastLoadedUrl)
            is ViewGroup -> (0 until view.childCount).flatMap { urls(view.getChildAt(it)) }
            else -> emptyList()
        }
        val end = System.currentTimeMillis() + 20_000
        while (urls(activity.window.decorView).none { url -> parts.all { it in url } }) {
            check(System.currentTimeMillis() < end) {
                "no web page ${parts.toList()}; pages ${urls(activity.window.decorView)}, texts ${texts(activity.window.decorView)}"
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** The football host the scores tab holds (its embedded fragment), once its view is made. */
    protected fun footballHost(activity: MainActivity): NavControllerFragment? =
        activity.supportFragmentManager.findFragmentByTag("SCORES")?.childFragmentManager?.fragments
            ?.filterIsInstance<NavControllerFragment>()?.firstOrNull()?.takeIf { it.view != null }

    protected fun scoresTab(server: ReplacementServer): MainActivity = startApp(server).also {
        it.tabHost!!.setCurrentTabByTag("SCORES")
        waitForText(it, "Eagles United")
    }

    /** From the scores tab: the search screen, [query] typed, the found [team] opened (its page names its country). */
    protected fun openTeamBySearch(activity: MainActivity, query: String, team: String) {
        activity.findViewById<View>(R.id.search_icon)!!.performClick()
        waitForText(activity, activity.getString(R.string.football_search_screen_heading))
        activity.findViewById<EditText>(R.id.edit_text)!!.setText(query)
        // The search waits 300 ms for more typing; the test's clock moves only when told.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitForText(activity, team)
        val row = rowOf(activity.window.decorView, team)!!
        row.performClick()
        waitForText(activity, "gb")
    }

    private companion object {
        const val EXAMPLE_DAY = 1797292800L // 15 Dec 2026 00:00 UTC
        const val DAY = 86400L
    }
}
