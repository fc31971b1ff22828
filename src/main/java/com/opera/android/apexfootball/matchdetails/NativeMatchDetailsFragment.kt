/*
 * Fragment showing one football match: a scoreboard, an action bar with a subscribe star, and a
 * tabbed view pager of detail pages. Its UI follows flows from NativeMatchViewModel: the star
 * state, the match with its teams, the selected tab index and the tab list. User input goes back
 * the other way, with tab selections written to the view model's tabStateFlow and page changes
 * reported to the reporter. Every collector runs in the view lifecycle scope, so it stops when the
 * view is destroyed.
 */
package com.opera.android.apexfootball.matchdetails

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.opera.android.apexfootball.FootballViewModel
import unnamed.FootballMainFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.opera.android.apexfootball.headtohead.HeadToHeadViewModel
import com.opera.android.apexfootball.recentmatches.RecentMatchesViewModel
import com.opera.app.sports.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.ApexFootballCallbacks
import unnamed.BaseFragment
import unnamed.FragmentNativeMatchDetailsBinding
import com.squareup.picasso.Picasso
import unnamed.MatchViewHolder
import unnamed.NativeMatchDetailsFragmentAdapter
import unnamed.NativeMatchDetailsFragmentArgs
import unnamed.PageChangeCallback
import unnamed.ApexPage
import unnamed.TabWithExtras

class NativeMatchDetailsFragment :
    BaseFragment(R.layout.fragment_native_match_details) {

    internal val matchViewModel: NativeMatchViewModel by viewModels()

    private val footballViewModel: FootballViewModel by activityViewModels()

    private val headToHeadViewModel: HeadToHeadViewModel by viewModels()

    private val recentMatchesViewModel: RecentMatchesViewModel by viewModels()

    private val detailsArgs: NativeMatchDetailsFragmentArgs by navArgs()

    /**
     * Must be assigned before onViewCreated runs, because the scoreboard is built there with it;
     * otherwise the lateinit access throws.
     */
    lateinit var picasso: Picasso
    private lateinit var scoreboardController: MatchViewHolder
    /**
     * Last teams emitted by matchWithTeamsFlow. It stays null until the first emission, and until
     * then setCurrentTab does nothing.
     */
    private var scoreboardTeams: unnamed.MatchTeams? = null

    private lateinit var binding: FragmentNativeMatchDetailsBinding

    private lateinit var adapter: NativeMatchDetailsFragmentAdapter

    /**
     * Like picasso, this must be set before onViewCreated, which reports the title right away.
     */
    lateinit var apexFootballReporter: ApexFootballCallbacks

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentNativeMatchDetailsBinding.bind(view)
        // Tapping a team on the scoreboard opens that team's page through the activity-scoped
        // FootballViewModel.
        scoreboardController = MatchViewHolder(binding.matchView, picasso) { team ->
            footballViewModel.navigate(FootballMainFragment.Target.TeamTarget(team, null))
        }

        // Screen reported as the match from the arguments, or its id when no match was passed
        val match = detailsArgs.match
        // Both branches report ApexPage.SEV and differ only in the id. With no match and matchId
        // 42, the id is "42".
        val (screen, screenId) = if (match == null) {
            ApexPage.SEV to detailsArgs.matchId.toString()
        } else {
            ApexPage.SEV to match.getReportTitle()
        }
        apexFootballReporter.onTitleChanged(screen, screenId)

        with(binding.actionBar) {
            backButton.setOnClickListener { findNavController().navigateUp() }
            endButton.setOnClickListener { matchViewModel.onSubscribeClicked(endButton) }
            endButton.setImageResource(R.drawable.football_scores_subscribe_star)

            // Mirrors the star state onto the end button each time the flow emits.
            matchViewModel.starStateFlow
                .onEach {
                    endButton.isSelected = it.isChecked
                    endButton.isVisible = it.isVisible
                    endButton.isEnabled = it.isEnabled
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        matchViewModel.run {
            launchCoroutine()

            matchWithTeamsFlow
                .onEach { scoreboardTeams = it; scoreboardController.bind(it) }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            selectedTabIndexFlow
                .onEach { binding.viewPager.currentItem = it }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // The adapter starts with no tabs. The tabsFlowState collector below fills them in.
        adapter = NativeMatchDetailsFragmentAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, detailsArgs, emptyList(), resources)
        binding.viewPager.adapter = adapter

        binding.matchDetailTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Looks up the tab type by position in the view model's current tab list, so that
                // list must be in the same order as the adapter's tabs. Extras are cleared to
                // null.
                matchViewModel.apply { tabStateFlow.value = TabWithExtras(tabsFlowState.value[tab.position].tabType, null) }
            }
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        val tabAdapter = adapter
        // Titles come from the adapter's own tab list at each position. The mediator also keeps
        // the tab strip and pager selection in step, so setting currentItem from
        // selectedTabIndexFlow also reaches onTabSelected.
        TabLayoutMediator(binding.matchDetailTabs, binding.viewPager) { tab, position ->
            tab.text = tabAdapter.getTitle(tabAdapter.tabs[position])
        }.attach()

        matchViewModel.tabsFlowState
            .onEach { adapter.updateTabs(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each page change reports that page's title under the screen and id worked out above.
        binding.viewPager.registerOnPageChangeCallback(PageChangeCallback { position ->
            val title = adapter.getTitle(adapter.tabs[position])
            apexFootballReporter.onStatusChanged(screen, screenId, title)
        })
    }

    /** Shows the page of the match's team [teamId] (the info tab's navigator); null or another id: nothing. */
    fun setCurrentTab(teamId: Long?) {
        val teams = scoreboardTeams ?: return
        // Checks the home team first, then the away team.
        val team = listOf(teams.homeTeam, teams.awayTeam).firstOrNull { it.id == teamId } ?: return
        footballViewModel.navigate(FootballMainFragment.Target.TeamTarget(team, null))
    }
}
