package com.opera.app.sports.football

import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.opera.app.sports.R
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A team followed from its page, made the favourite team in the prompt, is listed on the favourites' teams page. */
class FootballFollowTeamTest : FootballApp() {
    @Test
    fun aTeamFollowedFromItsPageIsListedInTheFavourites() {
        server().use { server ->
            val activity = scoresTab(server)
            openTeamBySearch(activity, "eagl", "Eagles United")
            // The star answers once the team's page has loaded (`team`): the first follow asks about the favourite team.
            val end = System.currentTimeMillis() + 20_000
            while (ShadowDialog.getLatestDialog() == null) {
                check(System.currentTimeMillis() < end) { "the favourite-team prompt never showed" }
                activity.findViewById<View>(R.id.end_button)!!.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            find(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.yes_button))!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(R.id.back_button)!!.performClick()
            waitForText(activity, activity.getString(R.string.football_search_screen_heading))
            activity.findViewById<View>(R.id.back_button)!!.performClick()
            activity.findViewById<View>(R.id.favorites)!!.performClick()
            waitForText(activity, activity.getString(R.string.football_following_screen_heading))
            activity.findViewById<ViewPager2>(R.id.view_pager)!!.currentItem = 2
            waitForText(activity, "Eagles United")
        }
    }
}
