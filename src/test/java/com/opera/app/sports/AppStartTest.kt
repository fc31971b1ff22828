package com.opera.app.sports

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.NewsTabFragment

/** J1/J2: the app starts from its launcher: the Application, then MainActivity, whose splash gives way to the home tabs. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherShowsHomeTabs() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is SportsApplication)
        // WorkManager with a plain configuration: the start runs none of the chat's workers.
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        firstRunDone()
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The splash starts the home set-up from a background task, then on the main thread.
        val tabTitles = listOf(app.getString(R.string.tab_news), app.getString(R.string.tab_scores))
        val deadline = System.currentTimeMillis() + 10_000
        while (!texts(activity.window.decorView).containsAll(tabTitles) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The default home_tabs_config_2 names news, then scores.
        assertEquals(tabTitles, texts(activity.window.decorView).filter { it in tabTitles })
        assertEquals("NEWS", activity.tabHost!!.currentTabTag)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("NEWS") is NewsTabFragment)
        assertTrue(activity.sessionTracker.isActive)
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
