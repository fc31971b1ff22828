package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.opera.android.apexfootball.livedata.EnvelopeEvent
import com.opera.android.apexfootball.scores.FootballScoresPageFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The ad events of a scores page's list: the list the page's ads are placed in. */
class RecyclerViewAction(val recyclerView: RecyclerView, val kind: Int) : AdEvents

/** Run when the page's list comes back to the screen: the page's odds are loaded again. */
internal class ScoresPageCallback(private val fragment: FootballScoresPageFragment, val kind: Int) : Action3 {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.scoresOddsUpdater.refreshPageOdds() }
    }
}

/** The dismiss button of the "add a favourite team" prompt: the prompt is not shown again. */
internal class ScoresPageHandler(private val fragment: FootballScoresPageFragment, val kind: Int) : Action3 {
    override fun invoke() {
        fragment.pageViewModel.dismissTeamSubscriptionTip()
    }
}

/** The page's rows with the odds provider's state: without a working provider no odds are shown. */
internal class ScoresOddsCombiner(val kind: Int) : suspend (List<ScoresListItem>, FetchResult) -> List<ScoresListItem> {
    override suspend fun invoke(items: List<ScoresListItem>, oddsState: FetchResult): List<ScoresListItem> =
        if (oddsState is FetchResult.FetchResultSuccess) items
        else items.map { if (it is MatchItem && it.oddsInfo != null) MatchItem(it.match, it.subscribed, null) else it }
}

/** Holds a list's updates back while the RecyclerView is computing its layout. */
class RecyclerViewGate(private val recyclerView: RecyclerView) {
    suspend fun await() {
        while (recyclerView.isComputingLayout) {
            suspendCancellableCoroutine { cont -> recyclerView.post { cont.resume(Unit) } }
        }
    }
}

/** Each value passes once [gate] is open. */
fun <T> Flow<T>.withGate(gate: RecyclerViewGate): Flow<T> = onEach { gate.await() }

/** Drops a value equal to the one before it. */
fun <T> Flow<T>.distinctFlow(): Flow<T> = distinctUntilChanged()

/**
 * New live data (the live events): the page's matches among them take their pushed state (rows of matches under way
 * are bound once, as the adapter says), keeping what a push does not carry (pages, betting); the page's odds are
 * loaded again (once the view is created: its odds updater, made after this starts, loads its first odds itself).
 */
internal class ScoresPageUpdateFootballData(
    private val fragment: FootballScoresPageFragment,
    private val adapter: FootballScoresAdapter,
) : suspend (List<EnvelopeEvent>) -> Unit {
    override suspend fun invoke(events: List<EnvelopeEvent>) {
        val pushed = events.associateBy { it.eventId }
        val items = fragment.pageViewModel.refreshChannel.replayCache.firstOrNull()
        val updated = items?.map { item ->
            val match = (item as? MatchItem)?.match ?: return@map item
            val event = pushed[match.id] ?: return@map item
            with(EnvelopeTimeConverter) {
                event.toMatch(match.specificInfo.subscriptionAvailable, match.tournament, System.currentTimeMillis() / 1000,
                    match.homeTeam.shortName, match.awayTeam.shortName, match.homeTeam.country, match.awayTeam.country)
            }.getOrNull()?.copy(tabs = match.tabs, canBet = match.canBet)?.takeIf { it != match }
                ?.let { MatchItem(it, item.subscribed, item.oddsInfo) } ?: item
        }
        if (updated != null && updated != items) fragment.pageViewModel.refreshChannel.emit(updated)
        val shown = adapter.currentList.mapNotNull { (it as? MatchItem)?.match?.id }.toSet()
        val created = fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
        if (created && events.any { it.eventId in shown }) fragment.scoresOddsUpdater.refreshPageOdds()
    }
}
