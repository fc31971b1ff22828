package com.opera.app.sports

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.work.Configuration
import androidx.work.WorkManager
import com.opera.app.sports.browser.BrowserPageFragment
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
import unnamed.LazyValue
import java.io.File
import java.time.Duration

/**
 * J20: the home set-up asks the sports host for the country (v1/ip2location), then the fact client for that country's
 * event entrances; a running float-button entrance shows with its countdown, which drops a minute a minute and hides at 0, and a tap
 * opens its landing page. Both hosts are the news replacement server (AppSettings base_url).
 */
@RunWith(RobolectricTestRunner::class)
class EventEntranceTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun entranceShowsCountsDownAndOpensItsPage() {
        val data = tmp.newFolder()
        File("stubs/newsserver/example").copyRecursively(data, overwrite = true)
        File(data, "location.json").writeText("""{"country_short": "GB", "country_long": "United Kingdom"}""")
        ReplacementServer("stubs/newsserver/newsserver.py", data.path).use { server ->
            val now = System.currentTimeMillis() / 1000
            File(data, "event_entrance.json").writeText(
                """[{"id": "cup", "product_name": "sports", "started_at": ${now - 60}, "ended_at": ${now + 3600},
                "entry_name": "Cup final", "entry_style_type": "float_button", "entry_state": 1, "entry_status": 1,
                "landing_page": "${server.url}article/e01", "countries": ["GB"], "extra": {"background_color": "#2060c0",
                "show_countdown": {"periods": [${now + 200}], "show": true}, "countdown_edit": 10}}]"""
            )
            AppServices.settings().setString("base_url", server.url.trimEnd('/'))
            AppServices.settings().setString("news_base_url", server.url.trimEnd('/'))
            // The app builds its API clients once a process; drop one an earlier test of this JVM built.
            AppServices.lazySessionStore.value = LazyValue.UNINITIALIZED
            runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
            firstRunDone()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitFor("the entrance") { activity.floatButton?.visibility == View.VISIBLE }
            assertEquals("00:03", activity.countDownView!!.text.toString())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
            assertEquals("00:02", activity.countDownView!!.text.toString())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
            assertEquals(View.GONE, activity.countDownView!!.visibility)

            activity.floatButton!!.performClick()
            var browser: BrowserPageFragment? = null
            waitFor("the landing page") {
                browser = activity.supportFragmentManager.findFragmentById(R.id.top_fragment_container) as? BrowserPageFragment
                browser?.view != null
            }
            val url = Uri.parse(browser!!.getPageInfo().url)
            assertEquals(server.url + "article/e01", url.buildUpon().clearQuery().build().toString())
        }
    }
}
