package com.opera.app.sports.football

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.opera.app.sports.R
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Scores by day: the date bar's "next" pages to tomorrow, whose page asks the server for that day's matches. */
class FootballScoresPagingTest : FootballApp() {
    @Test
    fun theNextDayPageShowsTomorrowsMatches() {
        server().use { server ->
            val activity = scoresTab(server)
            activity.findViewById<View>(R.id.day_next)!!.performClick()
            val pager = activity.findViewById<ViewPager2>(R.id.pager)!!
            fun page() = (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)
                ?.let { texts(it) }.orEmpty()
            // Tomorrow in example.json: only Rovers - Athletic (match 202); today's Eagles United plays no more.
            val end = System.currentTimeMillis() + 20_000
            while ("Rovers" !in page()) {
                check(System.currentTimeMillis() < end) { "tomorrow's page shows ${page()}" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            check("Eagles United" !in page()) { "tomorrow's page shows ${page()}" }
        }
    }
}
