/*
 * Builds the scored-matches list page for one day, shown inside a parent fragment. View models
 * come from four owners: the page itself, the parent fragment (calendar and scores), a
 * betting-odds owner and the activity. onCreateView must run first, because it inflates the
 * binding that onViewCreated reads. onViewCreated then connects several flows to the views. The
 * selected date goes to the date label, page items combined with the odds state go to the adapter,
 * and football data and refresh events also reach the views. All of these collections run in the
 * view lifecycle scope, so they stop with the view.
 */
package com.opera.android.apexfootball.scores

import androidx.core.os.bundleOf
import java.util.Date
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.betting.BettingOddsViewModel
import unnamed.messageRes
import unnamed.PageError
import unnamed.ScoresOddsUpdater
import com.opera.android.apexfootball.databinding.FragmentScoresPageBinding
import com.opera.android.apexfootball.scores.calendar.CalendarViewModel
import com.opera.app.sports.R
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AdViewListener
import unnamed.AdapterItemsUpdater
import unnamed.DateLabelUpdater
import unnamed.FootballDataObserver
import unnamed.FootballScoresAdapter
import unnamed.FootballScoresConfig
import unnamed.RecyclerViewAction
import unnamed.RecyclerViewGate
import unnamed.ScoresDividerDecoration
import unnamed.ScoresHelper
import unnamed.OscoreRemoteConfig
import unnamed.ScoresMatchListener
import unnamed.ScoresOddsCombiner
import unnamed.DispatchingCallback2
import unnamed.ScoresPageCallback
import unnamed.ScoresPageHandler
import unnamed.ScoresPageListener
import unnamed.ScoresPageSetUpCollector
import unnamed.ScoresPageUpdateFootballData
import unnamed.SwipeRefreshCollector
import unnamed.bettingOddsViewModelOwner
import unnamed.bindEmptyView
import unnamed.bindToViewLifecycle
import unnamed.distinctFlow
import unnamed.px
import unnamed.withGate

class FootballScoresPageFragment : Fragment() {
    /**
     * Every view model this fragment creates through the default factory goes through
     * ViewModelFactories.wrap, which is given this fragment and the inherited factory.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = unnamed.ViewModelFactories.wrap(this, super.defaultViewModelProviderFactory)


    /**
     * Assigned in onCreateView, so it must not be read before that call, and it is scoped to the
     * current view.
     */
    internal var binding: FragmentScoresPageBinding by bindToViewLifecycle { }

    /**
     * Assigned in onViewCreated and held for the current view, so each new view gets its own
     * updater.
     */
    internal var scoresOddsUpdater: ScoresOddsUpdater by bindToViewLifecycle {}

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var config: FootballScoresConfig

    @Inject
    lateinit var footballDataObserver: FootballDataObserver

    @Inject
    lateinit var apexFootballAdHandler: AdViewListener

    @Inject
    lateinit var scoresHelper: ScoresHelper

    @Inject
    internal lateinit var oscoreRemoteConfig: OscoreRemoteConfig

    internal val pageViewModel by viewModels<FootballScoresPageViewModel>()

    /**
     * Owned by the parent fragment, so the selected date is shared with anything else that asks
     * that parent for it, not kept per page.
     */
    private val calendarViewModel by viewModels<CalendarViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    internal val scoresViewModel by viewModels<FootballScoresViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * The owner comes from bettingOddsViewModelOwner() rather than this fragment, so the odds
     * state can outlive or span this page.
     */
    internal val bettingOddsViewModel by viewModels<BettingOddsViewModel>(
        ownerProducer = { this.bettingOddsViewModelOwner() }
    )

    /**
     * Activity-scoped, so a favourite change made here is seen by every screen of the activity
     * using this view model.
     */
    internal val footballViewModel by activityViewModels<FootballViewModel>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = FragmentScoresPageBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read once, so every listener below binds to the same view instance.
        val pageBinding = binding

        calendarViewModel.selectedDate
            .onEach(
                DateLabelUpdater(
                    dateLabel = pageBinding.dateLabel,
                    fragment = this
                )
            )
            .launchIn(viewLifecycleOwner.lifecycleScope)


        val recyclerView = pageBinding.recyclerViewContainer.recyclerView

        // A day without matches says so (PageError.NoMatches's words).
        pageBinding.recyclerViewContainer.emptyView.setText(PageError.NoMatches.messageRes)
        // The empty view's visibility is driven by pageViewModel.items, collected in the view
        // lifecycle scope.
        recyclerView.bindEmptyView(
            pageBinding.recyclerViewContainer.emptyView,
            viewLifecycleOwner.lifecycleScope,
            pageViewModel.items
        )

        recyclerView.setHasFixedSize(true)

        // Clicks, favourite toggles and paging callbacks all route back into this fragment or the
        // activity view model. The number 20 is passed to both the page callback and the handler.
        val adapter = FootballScoresAdapter(
            viewLifecycleOwner,
            { match, _ -> ScoresMatchListener(this).onMatchClick(match) },
            ScoresPageListener(this),
            { match, favourite -> footballViewModel.setMatchFavourite(match, favourite) },
            picasso,
            config.footballMatchReporter,
            footballDataObserver,
            apexFootballAdHandler,
            RecyclerViewAction(recyclerView, 1),
            pageViewModel.followedIds,
            ScoresPageCallback(this, 20),
            ScoresPageHandler(this, 20),
            ScoresMatchListener(this)
        )
        recyclerView.adapter = adapter

        // Divider between cards: 1dp (at least one pixel) in the card stroke colour, also after the last item.
        recyclerView.addItemDecoration(
            ScoresDividerDecoration(recyclerView, recyclerView.context).apply {
                this.dividerColor = ContextCompat.getColor(recyclerView.context, R.color.card_bg_stroke)
                this.dividerThickness = recyclerView.resources.px(1f).coerceAtLeast(1)
                isLastItemDecorated = true
            })

        // Null item lists are dropped before setup, so the adapter is only prepared with real
        // data.
        val pageItems = ScoresPageSetUpCollector(
            pageViewModel.itemsFlow.filterNotNull(),
            this,
            adapter
        )
        // combine emits only after both the items and the odds state have emitted once, and then
        // again on every later emission of either one.
        combine(pageItems, bettingOddsViewModel.selectedScoresState, ScoresOddsCombiner(3))
            .withGate(RecyclerViewGate(recyclerView))
            .distinctFlow()
            .onEach(AdapterItemsUpdater(adapter))
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Nothing reaches the adapter until the parent's football data is non-null.
        scoresViewModel.football
            .filterNotNull()
            .onEach(
                ScoresPageUpdateFootballData(
                    fragment = this,
                    adapter = adapter,
                )
            )
            .launchIn(viewLifecycleOwner.lifecycleScope)

        scoresOddsUpdater = ScoresOddsUpdater(
            viewLifecycleOwner,
            bettingOddsViewModel,
            pageViewModel.itemsFlow
        )


        val swipeRefresh = pageBinding.swipeRefresh
        // Pulling down the list is handled by a ScoresPageListener.
        swipeRefresh.setOnRefreshListener(ScoresPageListener(this))
        // Each event on the refresh channel goes to SwipeRefreshCollector, together with the swipe
        // layout.
        pageViewModel.refreshChannel
            .onEach(SwipeRefreshCollector(swipeRefresh, this))
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Refresh the page once the fragment has reached the resumed state.
        lifecycleScope.launch {
            // This launch uses the fragment's lifecycleScope, not the view's, and it is started on
            // every onViewCreated. A recreated view therefore triggers another refresh on its next
            // resume.
            lifecycle.withResumed {
                pageViewModel.refresh()
            }
        }
    }

    companion object {
        /** The scores page of the day starting at [date]. */
        fun newInstance(date: Date): FootballScoresPageFragment = FootballScoresPageFragment().apply {
            // The date is stored under the key "date" in the fragment arguments, which survive
            // recreation of the fragment.
            arguments = bundleOf("date" to date)
        }
    }

}
