package com.opera.app.sports.football

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.opera.android.apexfootball.matchdetails.NativeMatchDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.LoadState
import unnamed.MatchStatisticsFragment

/**
 * The match page's statistics tab, one of the tabs the football API names for the match, and its load state, which a
 * screen reads to show the refresh's progress or error.
 */
class FootballMatchStatisticsTest : FootballMatchPage() {
    @Test
    fun theStatisticsTabShowsTheMatchStatistics() {
        server().use { server ->
            val activity = openMatch(server, "Eagles United")
            waitFor(activity, "the Stats tab") { "Stats" in it }
            (find(activity.window.decorView, "Stats")!!.parent as View).performClick()
            // The rows come from the match database, which the fetch fills before its state is set.
            waitFor(activity, "the statistics (q/event_stats) and their load state") {
                it.containsAll(listOf("Possession: 48% - 52%", "Shots: 3 - 5")) &&
                    statisticsTab(activity.supportFragmentManager)?.viewModel?.uiState?.value is LoadState.Loaded<*>
            }
            val tab = statisticsTab(activity.supportFragmentManager)!!
            val matchId = (tab.parentFragment as NativeMatchDetailsFragment).matchViewModel.matchId
            assertEquals(LoadState.Loaded(matchId), tab.viewModel.uiState.value)
        }
    }

    private fun statisticsTab(manager: FragmentManager): MatchStatisticsFragment? =
        manager.fragments.firstNotNullOfOrNull { fragment: Fragment ->
            fragment as? MatchStatisticsFragment ?: statisticsTab(fragment.childFragmentManager)
        }
}
