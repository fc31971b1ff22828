package unnamed

import androidx.lifecycle.LifecycleOwner
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Job as UnitCoroutineJob

class MatchOddsViewHolder(
        val viewBinding: ContentBinding,
        picasso: Picasso,
        subscriptionAction: SubscriptionAction,
        val footballDataObserver: FootballDataObserver,
        val lifecycleOwner: LifecycleOwner,
        oddsRowFormatter: OddsRowFormatter?,
        val onOddsImpression: (MatchItem) -> Unit
) : BaseViewHolder(viewBinding.root) {

    val oddsHolder = MatchFlagsOwner(
            itemView,
            picasso,
            configConsumer = null,
            subscriptionAction
    )

    val oddsRowHolder = OddsRowHolder(
            viewBinding.odds,
            oddsRowFormatter
    )

    var oddsModel: UnitCoroutineJob? = null

    var oddsItem: MatchItem? = null

    var layoutListener: OddsLayoutListener? = null

    /**
     * This can be called any number of times, because clearing the field stops the same listener
     * from being removed twice.
     */
    fun removeLayoutListener() {
        layoutListener?.let {
            viewBinding.odds.root.removeOnLayoutChangeListener(it)
        }
        layoutListener = null
    }
}
