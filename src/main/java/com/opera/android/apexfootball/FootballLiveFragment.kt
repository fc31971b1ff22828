/*
 * Shows a screen of live football matches with betting odds. Views are built in onCreateView and
 * wired in onViewCreated. The list is fed by merging the live events flow with the betting odds
 * selection. Pull-to-refresh and each return of the view to STARTED both run refresh, which
 * reloads scores and then page odds. The binding, the betting panel helper and the odds updater
 * are tied to the view lifecycle, and refresh reads the binding and the updater, so both must be
 * set before refresh runs.
 */
package com.opera.android.apexfootball

import unnamed.bindEmptyView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.opera.android.apexfootball.betting.BettingOddsViewModel
import com.opera.app.sports.R
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AdViewListener
import unnamed.ApexFootballCallbacks
import unnamed.ApexPage
import unnamed.BettingPanelHelper
import unnamed.TournamentSelectedListener
import com.opera.android.apexfootball.model.Tournament
import unnamed.FootballDataObserver
import unnamed.FootballScoresAdapter
import unnamed.FootballScoresConfig
import unnamed.FragmentFootballLiveBinding
import unnamed.InjectableFragment
import unnamed.MiscUtils
import com.squareup.picasso.Picasso
import unnamed.ScoresHelper
import unnamed.ScoresOddsUpdater
import unnamed.TeamClickAction
import unnamed.bettingOddsViewModelOwner
import unnamed.FootballMainFragment
import unnamed.bindToViewLifecycle
import unnamed.submitListWithBettingOdds

class FootballLiveFragment : InjectableFragment() {

    /**
     * Filled by injection; reading any of these lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var config: FootballScoresConfig

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var footballDataObserver: FootballDataObserver

    @Inject
    lateinit var apexFootballReporter: ApexFootballCallbacks

    @Inject
    lateinit var helper: ScoresHelper

    @Inject
    lateinit var apexFootballAdHandler: AdViewListener

    /**
     * Set in onCreateView, then read by onViewCreated and refresh.
     */
    private var binding by bindToViewLifecycle<FragmentFootballLiveBinding>()

    private val liveViewModel by viewModels<FootballLiveViewModel>()
    /**
     * Scoped to the activity, so navigation and favourite state go through the same instance that
     * other fragments of that activity get.
     */
    internal val footballViewModel by activityViewModels<FootballViewModel>()
    /**
     * Scoped to the owner from bettingOddsViewModelOwner() rather than to this fragment, unlike liveViewModel.
     */
    internal val bettingOddsViewModel by viewModels<BettingOddsViewModel>(ownerProducer = { bettingOddsViewModelOwner() })

    // Cancels the panel's running job when the view lifecycle ends.
    private var bettingPanelHelper by bindToViewLifecycle<BettingPanelHelper> { panelHelper ->
        panelHelper?.panelBinding?.cancel()
        panelHelper?.panelBinding = null
    }

    /**
     * Set in onViewCreated; refresh calls refreshPageOdds on it after each score load.
     */
    private var scoresOddsUpdater by bindToViewLifecycle<ScoresOddsUpdater>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FragmentFootballLiveBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Reports the page title each time the view is created, not only on first creation.
        apexFootballReporter.onTitleChanged(ApexPage.MEV, "LIVE_NOW")

        binding.apply {
            actionBar.run {
                headerBackButton.setOnClickListener {
                    requireActivity().onBackPressed()
                }
                headerTitle.run {
                    isVisible = true
                    setText(R.string.football_live_now_screen_heading)
                }
                headerSearchButton.run {
                    setImageResource(R.drawable.football_search)
                    setOnClickListener {
                        footballViewModel.navigate(FootballMainFragment.Target.Search)
                    }
                }
            }
            recyclerViewContainer.recyclerView.run {
                val recyclerView = this
                // The empty view follows liveViewModel.emptyViewState, collected in the view
                // lifecycle scope.
                recyclerView.bindEmptyView(
                    recyclerViewContainer.emptyView,
                    viewLifecycleOwner.lifecycleScope,
                    liveViewModel.emptyViewState
                )
                setHasFixedSize(true)
                val dataViewProvider = FootballScoresAdapter(
                    viewLifecycleOwner,
                    { game, _ ->
                        footballViewModel.navigate(FootballMainFragment.Target.MatchDetails(game.id, game, null, null))
                    },
                    object : TournamentSelectedListener {
                        override fun onTournamentSelected(tournament: Tournament) {
                            footballViewModel.navigate(FootballMainFragment.Target.TournamentTarget(tournament, null))
                        }
                    },
                    { match, favourite -> footballViewModel.setMatchFavourite(match, favourite) },
                    picasso,
                    config.footballMatchReporter,
                    footballDataObserver,
                    apexFootballAdHandler,
                    liveViewModel.adapterState,
                    teamClickAction = TeamClickAction { team ->
                        footballViewModel.navigate(FootballMainFragment.Target.TeamTarget(team, null))
                    }
                )
                adapter = dataViewProvider
                // combine emits a Pair once both flows have emitted, then again whenever either
                // emits. For example, a new odds selection with unchanged events resubmits the
                // same list with the new odds.
                val viewData =
                    liveViewModel.liveEvents.combine(
                        bettingOddsViewModel.oddsSelection,
                        ::Pair
                    )
                // Collection stops when the view is destroyed, not when it is stopped, so list
                // updates still arrive while the screen is in the background.
                viewData
                    .onEach { (dataList, bettingOdds) ->
                        dataViewProvider.submitListWithBettingOdds(
                            dataList,
                            bettingOdds
                        )
                    }.launchIn(viewLifecycleOwner.lifecycleScope)
            }
            swipeRefresh.setOnRefreshListener {
                // The refresh listener is not a suspend function, so refresh runs in a new
                // coroutine in the view scope. That coroutine is cancelled if the view is
                // destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    refresh()
                }
            }
            // The helper gets the recycler view as well as the view model, config, reporter and
            // picasso.
            bettingPanelHelper = BettingPanelHelper(
                bettingPanelStub,
                viewLifecycleOwner.lifecycleScope,
                bettingOddsViewModel,
                config,
                apexFootballReporter,
                picasso,
                recyclerViewContainer.recyclerView
            )

            // Shares the same liveEvents flow as the adapter, so odds refreshes track the events
            // being shown.
            scoresOddsUpdater = ScoresOddsUpdater(
                viewLifecycleOwner, bettingOddsViewModel, liveViewModel.liveEvents
            )

            // Runs refresh each time the view reaches STARTED and cancels it when the view drops
            // below STARTED, so coming back to the screen reloads the scores.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    refresh()
                }
            }
        }
    }

    /**
     * The spinner is turned on, then loadScores is suspended on. If the coroutine was cancelled
     * meanwhile, ensureActive throws CancellationException. In that case the spinner is not turned
     * off here and page odds are not refreshed. Page odds are refreshed only after scores have
     * loaded.
     */
    private suspend fun refresh() {
        binding.swipeRefresh.isRefreshing = true
        liveViewModel.loadScores()
        coroutineContext.ensureActive()
        binding.swipeRefresh.isRefreshing = false
        scoresOddsUpdater.refreshPageOdds()
    }

}
