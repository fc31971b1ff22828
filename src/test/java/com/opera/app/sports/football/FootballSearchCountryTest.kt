package com.opera.app.sports.football

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.opera.app.sports.R
import java.time.Duration
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Search of countries: a found country opens its own search screen, which lists the country's competitions. */
class FootballSearchCountryTest : FootballApp() {
    @Test
    fun aFoundCountryOpensItsCompetitions() {
        server().use { server ->
            val activity = scoresTab(server)
            activity.findViewById<View>(R.id.search_icon)!!.performClick()
            waitForText(activity, activity.getString(R.string.football_search_screen_heading))
            activity.findViewById<EditText>(R.id.edit_text)!!.setText("engl")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            activity.findViewById<ViewPager2>(R.id.view_pager)!!.currentItem = 3 // the Countries page
            waitForText(activity, "England")
            rowOf(activity.window.decorView, "England")!!.performClick()
            // The country's screen searches its name (after the search's 300 ms): the server answers England's competition.
            val end = System.currentTimeMillis() + 20_000
            while (find(activity.window.decorView, "Premier Division") == null) {
                check(System.currentTimeMillis() < end) { "the country's screen shows ${texts(activity.window.decorView)}" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
            check(activity.findViewById<TextView>(R.id.title)!!.text == "England")
        }
    }
}
