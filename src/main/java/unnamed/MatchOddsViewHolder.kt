/*
 * List row for one match with its odds: a flags owner draws the match and its subscription, and an
 * odds row holder draws the odds. A coroutine job collecting match updates and an odds layout
 * listener are held here; cancelRequestAndJob and removeLayoutListener clear them.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import com.opera.android.apexfootball.model.Match
import com.squareup.picasso.Picasso
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Job

class MatchOddsViewHolder(
        val viewBinding: FootballScoresMatchBinding,
        picasso: Picasso,
        subscriptionAction: SubscriptionAction,
        val footballDataObserver: FootballDataObserver,
        val lifecycleOwner: LifecycleOwner,
        oddsRowFormatter: OddsSelectedListener?,
        val onOddsImpression: (MatchItem) -> Unit,
        teamClickAction: TeamClickAction? = null,
) : BaseViewHolder(viewBinding.root) {

    val oddsHolder = MatchFlagsOwner(
            itemView,
            picasso,
            configConsumer = teamClickAction,
            subscriptionAction
    )

    val oddsRowHolder = OddsRowHolder(
            viewBinding.odds,
            oddsRowFormatter
    )

    var job: Job? = null

    /**
     * The last bound item; live updates are skipped while it is null.
     */
    var oddsItem: MatchItem? = null

    var layoutListener: OddsLayoutListener? = null

    fun removeLayoutListener() {
        layoutListener?.let {
            viewBinding.odds.root.removeOnLayoutChangeListener(it)
        }
        // Cleared after removal, so a second call removes nothing.
        layoutListener = null
    }

    fun updateSubscription(match: Match, subscribed: Boolean) = oddsHolder.bind(match, subscribed)

    /** Draws the match and its star, and the odds when [odds] are given. */
    fun bindSubscribedOdds(match: Match, subscribed: Boolean, odds: OddsInfo?) {
        oddsHolder.bind(match, subscribed)
        odds?.let { oddsRowHolder.displayOdds(MatchItem(match, subscribed, it)) }
    }

    /** Redraws the row with each live update of the match, until the job is cancelled. */
    suspend fun collectMatch(matchFlow: Flow<Match>) = matchFlow.collect { match ->
        val item = oddsItem ?: return@collect
        // The match is redrawn with the stored subscription, then the stored item's odds are shown
        // again.
        bindSubscribedOdds(match, item.subscribed, null)
        oddsRowHolder.displayOdds(item)
    }

    fun cancelRequestAndJob() {
        job?.cancel()
        // Nulled so a later job can be set and a repeat call cancels nothing.
        job = null
    }
}
