/*
 * Shows favourite matches with betting odds in a RecyclerView. initItemsView sets up the adapter,
 * routes its match, tournament, favourite, odd and team callbacks to the fragment's handlers, and
 * feeds it lists built from the favourite matches combined with the shared odds selection.
 * onViewCreated creates the odds updater and the betting panel helper, both bound to the view
 * lifecycle. refreshScoresOdds then uses the updater on the view's coroutine scope.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.opera.android.apexfootball.betting.BettingOddsViewModel
import com.opera.android.apexfootball.favourites.FavouriteMatchesViewModel
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Tournament
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FavouriteMatchesFragment : BaseMatchesFragment() {

    @Inject
    lateinit var footballDataObserver: FootballDataObserver

    @Inject
    lateinit var footballScoreItemHelper: ScoresHelper

    @Inject
    lateinit var errorReporter: ThrowableCallback

    @Inject
    lateinit var apexFootballReporter: ApexFootballCallbacks

    @Inject
    lateinit var apexFootballAdHandler: AdViewListener

    private val favouritesViewModel by viewModels<FavouriteMatchesViewModel>()

    private val sharedBettingViewModel by lazySharedBettingOddsViewModel()

    /**
     * Assigned in onViewCreated; refreshScoresOdds reads it, so a refresh needs a created view.
     */
    private var scoresOddsUpdater by bindToViewLifecycle<ScoresOddsUpdater>()

    // Cancels the panel's running job when the view lifecycle ends.
    private var bettingPanelHelper: BettingPanelHelper? by bindToViewLifecycle { helper ->
        helper?.cleanup()
    }

    override val matchType: SubscriptionSource = SubscriptionSource.Match

    override fun refreshScoresOdds() {
        // Returns before viewLifecycleOwner is read, since a detached fragment may have no view to
        // own a lifecycle.
        if (isDetached) return
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                scoresOddsUpdater.refreshPageOdds()
            } catch (e: NullPointerException) {
                errorReporter.onError(e)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        scoresOddsUpdater = ScoresOddsUpdater(
            viewLifecycleOwner,
            sharedBettingViewModel,
            favouritesViewModel.matches,
        )

        bettingPanelHelper = BettingPanelHelper(
            binding.bettingPanelStub,
            viewLifecycleOwner.lifecycleScope,
            sharedBettingViewModel,
            config,
            apexFootballReporter,
            picasso,
            binding.content.recyclerView,
        )
    }

    override fun initItemsView(binding: FootballRecyclerViewBinding) {
        val recyclerView = binding.recyclerView
        val emptyView = binding.emptyView
        // Read once so the adapter and the coroutine scope use the same view lifecycle owner.
        val viewLifecycleOwner = viewLifecycleOwner
        val coroutineScope = viewLifecycleOwner.lifecycleScope

        setupEmptyView(
            recyclerView,
            emptyView,
            coroutineScope,
            favouritesViewModel.viewState,
        )

        // Tells RecyclerView that adapter changes do not change its own size.
        recyclerView.setHasFixedSize(true)

        val adapter = FootballScoresAdapter(
            viewLifecycleOwner,
            { match, _ -> onMatchClicked(match) },
            object : TournamentSelectedListener {
                override fun onTournamentSelected(tournament: Tournament) {
                    footballViewModel.navigate(FootballMainFragment.Target.TournamentTarget(tournament, null))
                }
            },
            ::onFavouriteToggled,
            picasso,
            config.footballMatchReporter,
            footballDataObserver,
            apexFootballAdHandler,
            oddsListener = object : OddsSelectedListener {
                override fun onOddClick(match: Match, odd: Outcome, selected: Boolean) { onOddsClicked(match, odd, selected) }
            },
            teamClickAction = TeamClickAction(::onTeamClicked),
        )
        recyclerView.adapter = adapter

        // combine emits only after both flows have emitted, and again on each later change,
        // rebuilding the whole list each time. Null match lists are dropped, so the adapter keeps
        // its last list until matches arrive. The collection runs in the view lifecycle scope.
        combine(
            favouritesViewModel.matches.filterNotNull(),
            sharedBettingViewModel.oddsSelection,
        ) { matches, odds -> buildItems(matches, odds) }
            .onEach { items -> adapter.submitList(items) }
            .launchIn(coroutineScope)
    }

}
