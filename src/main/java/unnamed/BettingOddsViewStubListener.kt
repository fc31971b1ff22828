/*
 * Binds a betting-odds panel once its ViewStub inflates. It looks up every required child view,
 * wraps them in a SetupViewHolder, wires the toggle and confirm clicks to the owning controller,
 * and starts two flows in the owner's scope. The selected-scores flow decides whether the bets
 * list is shown. The bet-rows flow feeds a FootballBetAdapter that the owner also keeps as
 * oddsView. The finished binding becomes owner.betsPanel only after all of these steps succeed.
 */
package unnamed

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.google.android.material.card.MaterialCardView
import com.opera.android.apexfootball.views.MaxHeightRecyclerView
import com.opera.android.theme.customviews.StylingImageView
import com.opera.android.theme.customviews.StylingLinearLayout
import com.opera.android.theme.customviews.StylingTextView
import com.opera.app.sports.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class BettingOddsViewStubListener(val owner: BettingOddsPanelController) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        // bind the inflated panel views; the first one that is missing is reported below
        var missingId = R.id.bet_header
        // Each lookup leaves this labelled block as soon as it yields null. Because missingId is
        // set just before each lookup, a missing bets_list leaves it at R.id.bets_list for the
        // exception below.
        run bind@{
            ViewFinder.findChildViewById(inflated, R.id.bet_header) as StylingTextView? ?: return@bind
            missingId = R.id.bet_header_icon
            val betHeaderIcon =
                ViewFinder.findChildViewById(inflated, R.id.bet_header_icon) as StylingImageView? ?: return@bind
            missingId = R.id.bets_footer
            val betsFooter =
                ViewFinder.findChildViewById(inflated, R.id.bets_footer) as RelativeLayout? ?: return@bind
            missingId = R.id.bets_list
            val betsList =
                ViewFinder.findChildViewById(inflated, R.id.bets_list) as MaxHeightRecyclerView? ?: return@bind
            missingId = R.id.betting_header
            ViewFinder.findChildViewById(inflated, R.id.betting_header) as LinearLayout? ?: return@bind
            // The inflated view itself is cast to MaterialCardView to serve as the binding root; a
            // root of another type throws ClassCastException rather than the missing-view error.
            val root = inflated as MaterialCardView
            missingId = R.id.confirm_button
            val confirmButton =
                ViewFinder.findChildViewById(inflated, R.id.confirm_button) as StylingLinearLayout? ?: return@bind
            missingId = R.id.footer_message
            val footerMessage =
                ViewFinder.findChildViewById(inflated, R.id.footer_message) as StylingTextView? ?: return@bind
            missingId = R.id.footer_separator
            val footerSeparator =
                ViewFinder.findChildViewById(inflated, R.id.footer_separator) as View? ?: return@bind
            missingId = R.id.header_odds
            val headerOdds =
                ViewFinder.findChildViewById(inflated, R.id.header_odds) as StylingTextView? ?: return@bind
            missingId = R.id.header_selected_bets_count
            val headerSelectedBetsCount =
                ViewFinder.findChildViewById(inflated, R.id.header_selected_bets_count) as StylingTextView?
                    ?: return@bind
            missingId = R.id.price_changed_tip
            val priceChangedTip =
                ViewFinder.findChildViewById(inflated, R.id.price_changed_tip) as StylingTextView? ?: return@bind
            missingId = R.id.selections
            val selections =
                ViewFinder.findChildViewById(inflated, R.id.selections) as StylingTextView? ?: return@bind
            missingId = R.id.toggle_button
            val toggleButton =
                ViewFinder.findChildViewById(inflated, R.id.toggle_button) as StylingImageView? ?: return@bind

            val binding = SetupViewHolder(
                root, betHeaderIcon, betsFooter, betsList, confirmButton, footerMessage,
                footerSeparator, headerOdds, headerSelectedBetsCount, priceChangedTip, selections, toggleButton
            )
            // The panel starts collapsed until the first flow state arrives.
            BettingOddsPanelController.setBetsVisible(binding, false)

            toggleButton.setOnClickListener { owner.onToggleVisibilityClick(binding) }
            confirmButton.setOnClickListener { owner.onCreateShareBetsSlip() }

            val viewModel = owner.viewModel
            viewModel.selectedScoresState
                .map(BettingFlowMapper)
                .onEach { state ->
                    if (state == BettingFlowStateView.DISABLED) {
                        // A DISABLED state turns off the price-changed marker for new bets.
                        owner.setPriceChangedForNewBets(binding, false)
                    }

                    if (state == BettingFlowStateView.EXPANDED) {
                        // Tracking is reported for each EXPANDED value that the mapped flow emits.
                        owner.tracking.onBetsPanelExpanded()
                    }

                    // The bets list, its footer and the toggle's active state are open only when
                    // EXPANDED.
                    BettingOddsPanelController.setBetsVisible(binding, state == BettingFlowStateView.EXPANDED)
                    owner.setBetsFullyVisibleState(binding, state == BettingFlowStateView.EXPANDED)
                }
                .launchIn(owner.scope)

            val adapter = FootballBetAdapter(owner::onBetClicked)
            // The owner keeps the adapter as oddsView, and the adapter's bet clicks go to
            // owner.onBetClicked.
            owner.oddsView = adapter
            betsList.adapter = adapter

            betsList.addItemDecoration(BetItemDivider(betsList.context))

            // Each bet-rows emission is handed to owner.setBetsOnDisplay.
            viewModel.betRows
                .onEach(owner::setBetsOnDisplay)
                .launchIn(owner.scope)

            // betsPanel is assigned last, so it stays unset if any required view was missing.
            owner.betsPanel = binding
            return
        }
        // This line is reached only when a lookup returned null; getResourceName turns the id into
        // its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(missingId))
    }
}
