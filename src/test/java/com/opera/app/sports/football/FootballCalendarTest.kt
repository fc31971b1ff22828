/*
 * Opens the scores calendar and waits up to 20 seconds for today's day number to turn bold, the
 * mark of a day holding a hot match. server() shifts the example data so that its match day is
 * today.
 */
package com.opera.app.sports.football

import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.opera.app.sports.R
import java.util.Calendar
import org.robolectric.Shadows.shadowOf
import org.junit.Test

/** The scores calendar (`user/calendar`). */
class FootballCalendarTest : FootballApp() {
    @Test
    fun theCalendarMarksTheDaysWithHotMatches() {
        server().use { server ->
            val activity = scoresTab(server)
            activity.findViewById<View>(R.id.calendar_button)!!.performClick()
            // This is the day of the month in the default time zone, as text to compare with the
            // calendar's cells.
            val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
            val pager = activity.findViewById<ViewPager2>(R.id.calendar_pager)!!
            val end = System.currentTimeMillis() + 20_000
            // Today's match is a hot one in the data: its day turns bold once `user/calendar` answers.
            while ((find(pager, today) as? TextView)?.typeface?.style != Typeface.BOLD) {
                check(System.currentTimeMillis() < end) { "today's day never turned bold" }
                // Idling runs posted main-thread work, and the sleep gives the server's reply time
                // to arrive.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
    }
}
