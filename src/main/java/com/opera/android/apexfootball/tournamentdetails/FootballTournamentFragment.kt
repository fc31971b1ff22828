/*
 * Shows a tournament's detail page: a header with logo, name and country, a star button that
 * toggles the tournament as a favourite, and a tab pager. Tabs, star state and UI state arrive as
 * flows from FootballTournamentViewModel. They are collected in the view lifecycle scope, so
 * collection stops when the view is destroyed. Each page selection is reported to the injected
 * callbacks.
 */
package com.opera.android.apexfootball.tournamentdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.opera.android.apexfootball.FootballViewModel
import unnamed.TournamentTabsSetup
import com.opera.app.sports.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.ApexFootballCallbacks
import unnamed.BaseFragment
import unnamed.FragmentFootballTeamBinding
import com.squareup.picasso.Picasso
import unnamed.FootballRetriableLoadingViewBinding
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import javax.inject.Inject
import unnamed.ApexPage
import unnamed.bindToViewLifecycle

class FootballTournamentFragment : BaseFragment() {

    /**
     * The cleanup block removes the page listener that onViewCreated adds.
     */
    internal var binding: FragmentFootballTeamBinding by bindToViewLifecycle {
        it.viewPager.removeOnPageChangeListener(pageChangeListener)
    }

    internal var pagerAdapter: androidx.viewpager.widget.PagerAdapter by bindToViewLifecycle()

    internal val tournamentViewModel: FootballTournamentViewModel by viewModels()
    /**
     * Scoped to the activity, so favourite changes made here go to the activity's shared view
     * model.
     */
    internal val footballViewModel: FootballViewModel by activityViewModels()

    lateinit var loadingViewBinding: FootballRetriableLoadingViewBinding
    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var apexFootballReporter: ApexFootballCallbacks

    internal val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // Tabs must be set. requireNotNull throws if a page is selected while tabs is null.
            // The position indexes that list, so position 2 reports the third tab's pageId.
            val tabs = requireNotNull(tournamentViewModel.tabs.value)
            apexFootballReporter.onStatusChanged(
                ApexPage.COMPETITION,
                tournamentViewModel.tournament.name,
                tabs[position].pageId,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        val binding = FragmentFootballTeamBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        apexFootballReporter.onTitleChanged(ApexPage.COMPETITION, tournamentViewModel.tournament.name)
        binding.actionBar.apply {
            backButton.setOnClickListener { findNavController().popBackStack() }
            val tournament = tournamentViewModel.tournament
            if (true) {
                endButton.setImageResource(R.drawable.football_scores_subscribe_star)
                endButton.setOnClickListener {
                    // The requested value is the inverse of the star's current selection, so
                    // pressing a selected star asks to unfavourite.
                    footballViewModel.setTournamentFavourite(tournament, !endButton.isSelected)
                }
                // The click does not set the star's selection. It changes only when
                // selectedTabState emits.
                tournamentViewModel.selectedTabState
                    .onEach { endButton.isSelected = it }
                    .launchIn(viewLifecycleOwner.lifecycleScope)
            } else {
                endButton.visibility = View.GONE
            }
        }

        val viewPager = binding.viewPager
        // Null emissions are skipped. Each non-null list is handed to a new TournamentTabsSetup.
        tournamentViewModel.tabs
            .filterNotNull()
            .onEach { tabs -> TournamentTabsSetup(this, viewPager).setUp(tabs) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.viewPager.addOnPageChangeListener(pageChangeListener)

        binding.header.apply {
            val tournament = tournamentViewModel.tournament
            // The default flag is used only when logoUrl is null. A URL is loaded by Picasso with
            // no callback.
            tournament.logoUrl?.let { picasso.load(it).into(logo, null) }
                ?: logo.setImageResource(R.drawable.football_default_flag)
            title.text = tournament.name
            country.text = tournament.country
        }

        val listenUiState = TournamentUiStateCoroutine(this)
        // Null states are skipped. Each remaining state goes to the coroutine object, which is
        // invoked as a function.
        tournamentViewModel.uiStateFlow
            .filterNotNull()
            .onEach { listenUiState(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
