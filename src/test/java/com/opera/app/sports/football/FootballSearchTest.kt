package com.opera.app.sports.football

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The football search (`search`): a query's results, and a found team opens its page. */
class FootballSearchTest : FootballApp() {
    @Test
    fun aFoundTeamOpensItsPage() {
        server().use { server ->
            val activity = scoresTab(server)
            activity.findViewById<View>(R.id.search_icon)!!.performClick()
            waitForText(activity, activity.getString(R.string.football_search_screen_heading))
            activity.findViewById<EditText>(R.id.edit_text)!!.setText("eagl")
            // The search waits 300 ms for more typing; the test's clock moves only when told.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            waitForText(activity, "Eagles United")
            var row = find(activity.window.decorView, "Eagles United")!!
            while (row.parent !is RecyclerView) row = row.parent as View
            row.performClick()
            // The team page's header names the team.
            waitForText(activity, "gb")
        }
    }
}
