/*
 * Turns the scores view model's actions into on-screen effects. The outer job ties collection to
 * the fragment's view lifecycle. The inner job merges two streams: the events state flow, and a
 * callback flow that registers a listener on uiActions. One collector handles both. For the
 * favourites tip it builds a tooltip anchored on the favourites view and records it on the
 * fragment. For a swipe to refresh it expands the ads that exist.
 */
package com.opera.android.apexfootball.scores

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.opera.android.apexfootball.scores.FootballScoresViewModel.UiAction
import com.opera.app.sports.R
import unnamed.AnchorLayoutListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import androidx.lifecycle.Lifecycle
import unnamed.Tooltip
import unnamed.CardTooltipBinding
import unnamed.UiActionListener
import unnamed.applyMargins
import androidx.lifecycle.repeatOnLifecycle

/** The scores screen's handling of its view model's actions; runs while the view is started. */
internal suspend fun FootballScoresFragment.listenUiAction() = ListenUiActionJob(this).run()

internal class ListenUiActionJob(private val fragment: FootballScoresFragment) {
    suspend fun run() {
        // The view's lifecycle is used rather than the fragment's, so collection ends when the
        // view is destroyed.
        val lifecycle: Lifecycle = fragment.viewLifecycleOwner.lifecycle
        // Suspends until the lifecycle is destroyed. The block is started each time the view
        // reaches STARTED and cancelled each time it drops below STARTED.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ListenUiActionInnerJob(fragment).run()
        }
    }

    private class ListenUiActionInnerJob(private val fragment: FootballScoresFragment) {
        suspend fun run() {
            // The tip comes through postAction (events), a page's swipe through sendAction (uiActions).
            val viewModel = fragment.scoresViewModel
            // events keeps its last value, so a tip already put up on this screen is not shown again.
            merge(viewModel.events.filterNotNull().filter { !(it is UiAction.ShowTeamFavouritesTip && fragment.tooltipShown) }, callbackFlow {
                // trySend does not suspend. If the callback flow's buffer is full, the action is
                // dropped rather than blocking the caller.
                val listener = UiActionListener<UiAction> { trySend(it) }
                viewModel.uiActions.add(listener)
                // Keeps the flow open until collection is cancelled on stop, then unregisters the
                // listener. A restart on the next start therefore registers exactly one new
                // listener.
                awaitClose { viewModel.uiActions.remove(listener) }
            }).collect(UiActionCollector(fragment))
        }

        private class UiActionCollector(private val fragment: FootballScoresFragment) : FlowCollector<UiAction> {

            override suspend fun emit(value: UiAction) {
                val uiAction: UiAction? = value
                // The tip branch returns at its end, so a single action never runs both branches.
                if (uiAction is UiAction.ShowTeamFavouritesTip) {
                    val requireContext: Context = fragment.requireContext()
                    val builder = Tooltip.Builder(requireContext)
                    builder.gravity = Gravity.BOTTOM
                    builder.text = requireContext.getString(R.string.football_manage_teams_tooltip)
                    // Read once so that the card and the arrow share the same colour and
                    // elevation.
                    val backgroundColor = builder.backgroundColor
                    val elevation = builder.elevation
                    // A card is inflated only when the builder has no content view yet. Either
                    // way, the text is then set on the view with id textView.
                    if (builder.contentView == null) {
                        val binding = CardTooltipBinding.inflate(LayoutInflater.from(requireContext))
                        val cardView = binding.cardView
                        cardView.layoutParams = LinearLayout.LayoutParams(builder.contentWidth, builder.contentHeight)
                        cardView.cardElevation = elevation
                        cardView.radius = builder.cornerRadius
                        cardView.setCardBackgroundColor(backgroundColor)
                        binding.textView.setTextAppearance(builder.textAppearance)
                        builder.contentView = cardView
                    }
                    builder.contentView?.findViewById<TextView>(R.id.textView)?.text = builder.text

                    val arrowView = ImageView(requireContext)
                    // The arrow gets a square box sized by its larger side. For example, a width
                    // of 12 and a height of 8 give a 12 by 12 box.
                    val arrowSize = Math.max(builder.arrowWidth, builder.arrowHeight)
                    arrowView.layoutParams = LinearLayout.LayoutParams(arrowSize, arrowSize)
                    val arrowDrawable = builder.arrowDrawable
                    arrowDrawable.setTint(backgroundColor)
                    arrowView.setImageDrawable(arrowDrawable)
                    arrowView.elevation = elevation
                    // Without an outline provider the arrow casts no elevation shadow.
                    arrowView.outlineProvider = null
                    arrowView.adjustViewBounds = true
                    // Turn the arrow to point at the anchor for the tooltip's gravity.
                    arrowView.rotation = when (builder.gravity) {
                        // Gravity is set to BOTTOM above, so this branch is the one taken: a 180
                        // degree turn.
                        Gravity.BOTTOM -> 180.0f
                        Gravity.START -> -90.0f
                        Gravity.END -> 90.0f
                        else -> 0.0f
                    }
                    arrowView.scaleType = ImageView.ScaleType.FIT_START
                    builder.arrowView = arrowView

                    val tooltip = Tooltip(builder)
                    val anchorView = fragment.binding.favorites
                    // The arrow position and the offsets depend on the anchor's measured size and
                    // place, so they are computed only after the anchor has a finished layout.
                    if (anchorView.isLaidOut && !anchorView.isLayoutRequested) {
                        val position = Tooltip.arrowPosition(tooltip)
                        tooltip.contentLayout.applyMargins(start = position.x.toInt(), top = position.y.toInt())
                        tooltip.popupWindow.showAsDropDown(
                            anchorView,
                            Tooltip.offsetX(tooltip, anchorView, 0),
                            Tooltip.offsetY(tooltip, anchorView, 0)
                        )
                    } else {
                        // Show once the anchor has been laid out.
                        anchorView.requestLayout()
                        anchorView.addOnLayoutChangeListener(AnchorLayoutListener(anchorView, tooltip))
                    }
                    // Set in both branches, so the fragment holds the tooltip before it is on
                    // screen. tooltipShown makes the events filter drop later replays of the tip.
                    fragment.tooltip = tooltip
                    fragment.tooltipShown = true
                    return
                }
                if (uiAction is UiAction.SwipeToRefresh) {
                    // A null superPremiumAd or bottomAd is skipped; only the ads present are
                    // expanded.
                    for (target in listOfNotNull(fragment.superPremiumAd, fragment.bottomAd)) {
                        fragment.apexFootballAdHandler.setExpanded(target, true)
                    }
                }
            }
        }
    }
}
