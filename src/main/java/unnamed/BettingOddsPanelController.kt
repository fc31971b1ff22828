package unnamed

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.LifecycleCoroutineScope
import com.opera.android.apexfootball.betting.BettingOddsViewModel
import com.opera.app.sports.browser.OpenUrlOperation
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class BettingOddsPanelController(
    val panelViewStub: ViewStub,
    viewLifecycleScope: LifecycleCoroutineScope,
    val viewModel: BettingOddsViewModel,
    val config: FootballScoresConfig,
    val apexFootballReporter: ApexFootballCallbacks,
    val picasso: Picasso,
    private val bettingSummary: ViewGroup?,
) {
    val viewLifecycleScope: CoroutineScope = viewLifecycleScope

    /** The summary of the picked bets (the group passed in, laid out as football_betting_summary). */
    val viewBinding: BettingSummaryBinding by lazy { BettingSummaryBinding.bind(requireNotNull(bettingSummary)) }
    var panelBinding: Job? = null
    var oddsView: FootballBetAdapter? = null
    var betsPanel: SetupViewHolder? = null

    init {
        // A ViewStub only reports an inflation to a listener set before it inflates, so this is
        // registered first.
        panelViewStub.setOnInflateListener(BettingOddsViewStubListener(this))

        viewModel
            .betRows
            .onEach(BettingSummaryCollector(this, null))
            .launchIn(viewLifecycleScope)

        // The visibility flow is only collected when a summary group is passed in.
        if (bettingSummary != null) {
            viewModel
                .betRows.map { it.isNotEmpty() }
                .onEach(GroupVisibilityCollector(bettingSummary, null))
                .launchIn(viewLifecycleScope)
        }
    }

    /** Where the panel reports what the user does with it. */
    val tracking: ApexFootballCallbacks get() = apexFootballReporter

    /**
     * The confirm button: opens the provider's multiple-bet page with the slip's odds, built as the
     * betting cart builds its booking URL (one odds_ids parameter per odd, traced as "betting_cart").
     */
    fun onCreateShareBetsSlip() {
        val url = (viewModel.selectedScoresState.value as? FetchResult.FetchResultSuccess)?.data?.multipleBetUrl ?: return
        val builder = Uri.parse(url).buildUpon()
        for (bet in viewModel.betRows.value) {
            builder.appendQueryParameter("odds_ids", bet.model.oddId)
        }
        val traced = TraceUrlBuilder().buildTraceUrl(builder.build(), "betting_cart", true)
        EventBus.post(OpenUrlOperation(traced, null, null, OpenUrlOperation.Origin.DEFAULT))
    }

    /** The scope the panel's collectors run in: the view's lifecycle. */
    val scope: CoroutineScope get() = viewLifecycleScope

    /** The toggle opens the bets list when it is closed, and closes it when it is open. */
    fun onToggleVisibilityClick(binding: SetupViewHolder) =
        setBetsVisible(binding, !binding.betsPanelToggle.isActivated)

    fun setBetsOnDisplay(bets: List<BetItem>) {
        oddsView?.submitList(bets)
    }

    /** A bet's remove button: the bet is deleted (by its id) through the view model. */
    fun onBetClicked(bet: BetItem) {
        viewLifecycleScope.launch { RemoveBetCoroutine(viewModel, bet.model.betId, null).invoke(this) }
    }

    /** The panel open shows the bets' footer (message and confirm button) under the list. */
    fun setBetsFullyVisibleState(binding: SetupViewHolder, fullyVisible: Boolean) {
        binding.betsFooter.visibility = if (fullyVisible) View.VISIBLE else View.GONE
    }

    /** Shows the note that a price changed for newly added bets. */
    fun setPriceChangedForNewBets(binding: SetupViewHolder, changed: Boolean) {
        binding.priceChangedTip.visibility = if (changed) View.VISIBLE else View.GONE
    }

    /** Stops the panel's running job; the screens call this when their view is destroyed. */
    fun cleanup() {
        panelBinding?.cancel()
        panelBinding = null
    }

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * 5 seconds, so 5000 ms.
         */
        @JvmField
        val AUTO_HIDE_DELAY_MS = TimeUnit.SECONDS.toMillis(5)

        @JvmStatic
        fun setBetsVisible(
            controller: SetupViewHolder,
            visible: Boolean,
        ) {
            // GONE rather than INVISIBLE, so the hidden list and footer take no space. The
            // toggle's activated state follows the same flag.
            controller.betsList.visibility = if (visible) View.VISIBLE else View.GONE
            controller.betsFooter.visibility = if (visible) View.VISIBLE else View.GONE
            controller.betsPanelToggle.isActivated = visible
        }
    }
}
