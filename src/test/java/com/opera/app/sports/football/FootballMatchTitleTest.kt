package com.opera.app.sports.football

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.opera.android.apexfootball.matchdetails.NativeMatchDetailsFragment
import com.opera.app.sports.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The match page's title joins the teams' short names. The league table's standings name the same teams without short
 * names; storing them keeps the short names stored with the match, so the title never loses one.
 */
class FootballMatchTitleTest : FootballMatchPage() {
    @Test
    fun theTitleKeepsBothShortNamesWhileTheTableLoads() {
        server().use { server ->
            val activity = scoresTab(server)
            // Every title the match page shows, from its first.
            val titles = mutableListOf<String>()
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                    if (f is NativeMatchDetailsFragment) v.findViewById<TextView>(R.id.match_title)!!.doAfterTextChanged { titles += it.toString() }
                }
            }, true)
            rowOf(activity.window.decorView, "Eagles United")!!.performClick()
            waitFor(activity, "the table") { texts -> texts.windowed(2).any { it == listOf("1", "Lions FC") } }
            // The page follows the stored match and teams a moment longer (the info tab refreshes them).
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
            assertEquals(listOf("EAG v LIO"), titles.distinct())
        }
    }
}
