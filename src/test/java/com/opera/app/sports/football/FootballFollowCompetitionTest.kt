/*
 * Searches for "premier", stars Premier Division among the results, returns to the scores list,
 * then opens the favourites. It checks that the competitions page lists the followed competition.
 */
package com.opera.app.sports.football

import android.os.Looper
import android.view.View
import android.widget.EditText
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
            // The search waits 300 ms for more typing, and Robolectric's paused clock moves only
            // when idleFor advances it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            waitForText(activity, "Premier Division")
            val row = rowOf(activity.window.decorView, "Premier Division")!!
            row.findViewById<View>(R.id.notification_star)!!.performClick()
            activity.findViewById<View>(R.id.back_button)!!.performClick()
            // Seeing Eagles United again confirms the scores list is back before the favourites
            // button is pressed.
            waitForText(activity, "Eagles United")
            activity.findViewById<View>(R.id.favorites)!!.performClick()
            waitForText(activity, activity.getString(R.string.football_following_screen_heading))
            // Index 1 of the favourites pager is the page that should list the followed
            // competition.
            activity.findViewById<ViewPager2>(R.id.view_pager)!!.currentItem = 1
            waitForText(activity, "Premier Division")
        }
    }
}
