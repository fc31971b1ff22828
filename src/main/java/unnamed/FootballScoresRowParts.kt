package unnamed

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.opera.android.apexfootball.model.Match
import com.squareup.picasso.Picasso
import kotlinx.coroutines.flow.Flow

/** A tap on a match row: the match and the reporting tab the list is shown in. */
typealias MatchClickAction = (Match, String?) -> Unit

/** A tap on a match row's star: the match and whether it is to be followed from now on. */
typealias SubscriptionAction = (Match, Boolean) -> Unit

/** Run when the scores list comes back to the screen (the page refreshes its odds). */
typealias Action = Action3

/** The odds row's layout listener: the odds of [item] counted as shown once the row is laid out. */
typealias OddsLayoutListener = MatchLayoutListener

/** The ad events of a scores list (the list's ad placements). */
interface AdEvents

/** Told whether the ads of the list are to be shown. */
fun interface AdViewHolderCallback {
    fun onAdsVisible(visible: Boolean)
}

/** The prompt to pick a favourite team was tapped. */
object PromoTriggered

/** Reports a match row shown on screen, as a status of the live-matches page. */
fun ApexFootballCallbacks.reportMatchShown(matchId: Long) =
    onStatusChanged(ApexPage.MEV, "match_shown", matchId.toString())

/** Whether the match has not started yet (its live data can still change). */
fun BetMatch.isPreGame(): Boolean = this == BetMatch.Pending || this == BetMatch.Postponed

/** The odds row of a match: one button a odd, a tap goes to [listener]. */
class OddsRowHolder(
    private val binding: FootballOddsRowBinding,
    private val listener: OddsSelectedListener?,
) {
    fun displayOdds(item: MatchItem) {
        val odds = item.oddsInfo?.bettingOdds?.odds.orEmpty()
        binding.root.isVisible = odds.isNotEmpty()
        listOf(binding.oddHome, binding.oddDraw, binding.oddAway).forEachIndexed { index, view ->
            val odd = odds.getOrNull(index)
            view.isVisible = odd != null
            if (odd != null) {
                view.text = odd.displayName
                val selected = item.oddsInfo?.selectedOdd?.position == odd.position
                view.isSelected = selected
                view.setOnClickListener { listener?.onOddClick(item.match, odd, !selected) }
            }
        }
    }
}

/** Counts the odds of [item] as shown once the odds row has been laid out with a height. */
class MatchLayoutListener(
    private val item: MatchItem,
    private val holder: MatchOddsViewHolder,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (v.isVisible && bottom > top) {
            holder.onOddsImpression(item)
            holder.removeLayoutListener()
        }
    }
}

/** Marks the rows' stars from the ids of the followed matches, whenever they change. */
internal class ItemsCoroutine(
    private val adapter: FootballScoresAdapter,
    private val flow: Flow<List<Long>>?,
) {
    suspend fun collect() {
        flow?.collect { ids ->
            adapter.submitList(adapter.currentList.map {
                if (it is MatchItem && it.subscribed != (it.match.id in ids)) MatchItem(it.match, it.match.id in ids, it.oddsInfo) else it
            })
        }
    }
}

/** Runs the list's [FootballScoresAdapter.matchUpdates] each time the list's owner is resumed. */
internal class ScoresLifecycleObserver(private val adapter: FootballScoresAdapter) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        adapter.matchUpdates?.invoke()
    }
}

/** A tap on a bet's remove button in the bets panel. */
typealias RemoveBetAction = (BetItem) -> Unit
