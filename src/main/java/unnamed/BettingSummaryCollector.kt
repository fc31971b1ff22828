/*
 * Shows or fills a betting summary panel from a list of bets. An empty list hides the panel stub.
 * Any other list sets the count, a plural label, the combined-odds header and a footer message
 * with bold spans. It can run as a suspend function that receives each new list, and it reads the
 * binding and the selected-scores state through the helper.
 */
package unnamed

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.View
import com.opera.app.sports.R
import kotlin.coroutines.Continuation

class BettingSummaryCollector(
    private val helper: BettingOddsPanelController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (List<BetItem>) -> Unit {
    override suspend fun invoke(lastBets: List<BetItem>) = collect(lastBets)

    fun collect(lastBets: List<BetItem>) {
        // Visibility is set before the early return, so an empty list also hides a panel that was
        // shown earlier.
        val isLastBetsEmpty = lastBets.isEmpty()
        helper.panelViewStub.visibility = if (isLastBetsEmpty) View.GONE else View.VISIBLE
        if (isLastBetsEmpty) return

        val binding = helper.viewBinding

        with(binding) {
            val count = lastBets.size
            tvCount.text = count.toString()
            tvMatches.text = root.resources.getQuantityString(R.plurals.selected_bets, count)

            // Odds are only combined when every bet is on a different event
            val sameEvents = lastBets.map { it.model.matchId }.distinct().size != count
            // Example: odds 1.5 and 2.0 on two different matches give 3.0, shown with two decimals
            // and as 300 in the footer. Two bets on one match give -1.
            val multiOdds =
                if (sameEvents) -1F else lastBets.fold(1F) { acc, it -> acc * it.model.oddValue }

            with(headerOdds) {
                // Both the -1 marker and a product of 0 take the no-odds branch and hide the
                // header.
                if (multiOdds > 0F) {
                    val formatOdds = "%.2f".format(multiOdds)
                    visibility = View.VISIBLE
                    text = formatOdds
                    tvResult.text = SpanFormatter.format(
                        root.resources.getString(
                            R.string.football_betting_popup_footer_message_odds,
                            formatOdds,
                            (multiOdds * 100).toInt(),
                        ),
                        *Array(3) { SpanFormatter.Span(StyleSpan(Typeface.BOLD), "<bold>", "</bold>") }
                    )
                } else {
                    visibility = View.GONE
                    // The provider name falls back to an empty string when the selected-scores
                    // state is not a success or has no data.
                    tvResult.text = SpanFormatter.format(
                        root.resources.getString(
                            R.string.football_betting_popup_footer_message_no_odds,
                            (helper.viewModel.selectedScoresState.value as? FetchResult.FetchResultSuccess)?.data?.providerName ?: "",
                        ),
                        SpanFormatter.Span(StyleSpan(Typeface.BOLD), "<bold>", "</bold>")
                    )
                }
            }
        }
    }
}
