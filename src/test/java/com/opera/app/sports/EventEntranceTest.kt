package com.opera.app.sports

import android.app.AlarmManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.browser.BrowserPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AppServices
import unnamed.EventEntranceDialog
import unnamed.EventEntranceSettings
import unnamed.NewsTabFragment
import unnamed.SportsApiClient
import java.io.File
import java.time.Duration

/**
 * J20: the home set-up asks the sports host for the country (v1/ip2location), then the fact client for that country's
 * event entrances; a running float-button entrance shows with its countdown, which drops a minute a minute and hides at 0, and a tap
 * opens its landing page. Both hosts are the news replacement server (AppSettings base_url). The entrances' receivers
 * get what Android sends them (their alarms, the clock's change); dialog entries show on the page they name.
 */
@RunWith(RobolectricTestRunner::class)
class EventEntranceTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val entrance get() = AppServices.eventEntranceProvider.get() as EventEntranceSettings
    private val alarms get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))

    /**
     * Starts MainActivity as a returning user in GB; the news server answers the event entrances [entries] gives from
     * its url and the time (in seconds). Waits for the entrances' receivers, then runs [test].
     */
    private fun withEntrances(entries: (url: String, now: Long) -> String, test: (ActivityController<MainActivity>, String) -> Unit) {
        val data = tmp.newFolder()
        File("stubs/newsserver/example").copyRecursively(data, overwrite = true)
        File(data, "location.json").writeText("""{"country_short": "GB", "country_long": "United Kingdom"}""")
        ReplacementServer("stubs/newsserver/newsserver.py", data.path).use { server ->
            File(data, "event_entrance.json").writeText(entries(server.url, System.currentTimeMillis() / 1000))
            AppServices.settings().setString("base_url", server.url.trimEnd('/'))
            AppServices.settings().setString("news_base_url", server.url.trimEnd('/'))
            // The app builds its API clients and its entrances once a process; drop those an earlier test of this JVM built.
            AppServices.lazySportsApiClient.value = SportsApiClient()
            AppServices.eventEntranceProvider.value = EventEntranceSettings(RuntimeEnvironment.getApplication())
            runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
            firstRunDone()
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            waitFor("the entrances") { entrance.registered }
            test(controller, server.url)
        }
    }

    private fun floatEntry(url: String, start: Long, end: Long, extra: String = "") =
        """[{"id": "cup", "product_name": "sports", "started_at": $start, "ended_at": $end, "entry_name": "Cup final",
        "entry_style_type": "float_button", "entry_state": 1, "entry_status": 1, "landing_page": "${url}article/e01",
        "countries": ["GB"], "extra": {"background_color": "#2060c0"$extra}}]"""

    private fun dialogEntry(url: String, now: Long, page: String) =
        """[{"id": "poll", "product_name": "sports", "started_at": ${now - 60}, "ended_at": ${now + 3600},
        "entry_name": "Vote now", "entry_style_type": "dialog", "entry_state": 1, "entry_status": 1,
        "landing_page": "${url}article/e02", "extra": {"pageName": "$page", "picture": "${url}poll.png",
        "button_text": "Vote", "interval": 6, "max_count": 1}}]"""

    private fun waitForPage(activity: MainActivity): Uri {
        var browser: BrowserPageFragment? = null
        waitFor("the landing page") {
            browser = activity.supportFragmentManager.findFragmentById(R.id.top_fragment_container) as? BrowserPageFragment
            browser?.view != null
        }
        return Uri.parse(browser!!.getPageInfo().url).buildUpon().clearQuery().build()
    }

    private fun dialogIn(fragment: Fragment): EventEntranceDialog? {
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.childFragmentManager.fragments.filterIsInstance<EventEntranceDialog>().firstOrNull()
    }

    @Test
    fun entranceShowsCountsDownAndOpensItsPage() = withEntrances({ url, now ->
        floatEntry(url, now - 60, now + 3600, """, "show_countdown": {"periods": [${now + 200}], "show": true}, "countdown_edit": 10""")
    }) { controller, url ->
        val activity = controller.get()
        waitFor("the entrance") { activity.floatButton?.visibility == View.VISIBLE }
        assertEquals("00:03", activity.countDownView!!.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals("00:02", activity.countDownView!!.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertEquals(View.GONE, activity.countDownView!!.visibility)

        activity.floatButton!!.performClick()
        assertEquals(url + "article/e01", waitForPage(activity).toString())
    }

    /** An entrance that starts later: its alarms ("event_entrance" broadcasts) show the button at its start and hide it at its end. */
    @Test
    fun alarmsShowAndHideTheEntrance() = withEntrances({ url, now -> floatEntry(url, now + 15, now + 16) }) { controller, _ ->
        val button = controller.get().floatButton!!
        assertEquals(View.GONE, button.visibility)
        for (shown in listOf(View.VISIBLE, View.GONE)) {
            val alarm = alarms.peekNextScheduledAlarm()!!
            Thread.sleep(maxOf(0, alarm.triggerAtTime - System.currentTimeMillis()))
            alarms.fireAlarm(alarm)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(shown, button.visibility)
        }
    }

    /** The clock was set (TIME_SET) past an entrance's start: the entrance shows, and only its end alarm is left. */
    @Test
    fun timeChangeSetsTheEntranceAgain() = withEntrances({ url, now -> floatEntry(url, now + 15, now + 3600) }) { controller, _ ->
        val button = controller.get().floatButton!!
        assertEquals(View.GONE, button.visibility)
        Thread.sleep(maxOf(0, alarms.peekNextScheduledAlarm()!!.triggerAtTime - System.currentTimeMillis()))
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(listOf(entrance.configInfos!![0].endTime * 1000), alarms.scheduledAlarms.map { it.triggerAtTime })
    }

    /**
     * A dialog entry for the news list shows when the news tab becomes visible again (the user comes back to the app) and
     * its button opens the landing page; once shown (max_count 1, every 6 hours) it does not show again.
     */
    @Test
    fun newsListDialogShowsOnceAndOpensItsPage() = withEntrances({ url, now -> dialogEntry(url, now, "news_list") }) { controller, url ->
        val activity = controller.get()
        val news = activity.supportFragmentManager.fragments.first { it is NewsTabFragment }
        controller.pause().stop().restart().start().resume()
        dialogIn(news)!!.requireView().findViewById<View>(R.id.event_dialog_btn_container)!!.performClick()
        assertEquals(url + "article/e02", waitForPage(activity).toString())
        activity.supportFragmentManager.popBackStackImmediate()
        controller.pause().stop().restart().start().resume()
        assertNull(dialogIn(news))
    }

    /** A dialog entry for the article page shows when an article's page becomes visible. */
    @Test
    fun articlePageDialogShows() = withEntrances({ url, now -> dialogEntry(url, now, "news_detail") }) { controller, _ ->
        val activity = controller.get()
        val list = activity.supportFragmentManager.fragments.first { it is NewsTabFragment }.requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)!!
        var row: View? = null
        waitFor("an article") { row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.hasOnClickListeners() }; row != null }
        row!!.performClick()
        waitForPage(activity)
        assertNotNull(dialogIn(activity.supportFragmentManager.findFragmentById(R.id.top_fragment_container)!!))
    }
}
