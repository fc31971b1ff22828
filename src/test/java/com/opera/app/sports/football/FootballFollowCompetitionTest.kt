package com.opera.app.sports.football

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.opera.app.sports.R
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A competition followed from the search's star is listed on the favourites' competitions page. */
class FootballFollowCompetitionTest : FootballApp() {
    @Test
    fun aCompetitionFollowedFromTheSearchIsListedInTheFavourites() {
        server().use { server ->
            val activity = scoresTab(server)
            activity.findViewById<View>(R.id.search_icon)!!.performClick()
            waitForText(activity, activity.getString(R.string.football_search_screen_heading))
            activity.findViewById<EditText>(R.id.edit_text)!!.setText("premier")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            waitForText(activity, "Premier Division")
            var row = find(activity.window.decorView, "Premier Division")!!
            while (row.parent !is RecyclerView) row = row.parent as View
            row.findViewById<View>(R.id.notification_star)!!.performClick()
            activity.findViewById<View>(R.id.back_button)!!.performClick()
            waitForText(activity, "Eagles United")
            activity.findViewById<View>(R.id.favorites)!!.performClick()
            waitForText(activity, activity.getString(R.string.football_following_screen_heading))
            activity.findViewById<ViewPager2>(R.id.view_pager)!!.currentItem = 1
            waitForText(activity, "Premier Division")
        }
    }
}
