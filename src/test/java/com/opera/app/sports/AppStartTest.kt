package com.opera.app.sports

import android.os.Looper
import android.widget.TextView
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
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The splash starts the home set-up from a background task, then on the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.tabHost == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()

        // The default home_tabs_config_2 names news, then scores.
        val tabs = activity.tabHost!!.tabWidget
        val titles = (0 until tabs.tabCount).map { tabs.getChildTabViewAt(it).findViewById<TextView>(R.id.text)!!.text.toString() }
        assertEquals(listOf(app.getString(R.string.tab_news), app.getString(R.string.tab_scores)), titles)
        assertEquals("NEWS", activity.tabHost!!.currentTabTag)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("NEWS") is NewsTabFragment)
        assertTrue(activity.sessionTracker.isActive)
    }
}
