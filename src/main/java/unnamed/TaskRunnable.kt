package unnamed

import android.os.Parcelable
import android.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.ads.AdCard
import com.opera.app.sports.ads.AdEvents
import com.opera.app.sports.ads.AdItem
import com.opera.app.sports.ads.SectionAdListener

/**
 * Runs one of several deferred actions; [kind] selects the action and
 * [target] and [argument] carry the values it works on.
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    constructor(argument: Runnable, target: Any?, kind: Int) : this(
        kind,
        target,
        argument
    )

    override fun run() {
        when (kind) {
            // Kinds 0 to 14 held only library lambdas (executor queues, fragment strict mode, profile installer,
            // WorkManager, Facebook SDK, datatransport and Firebase Performance internals), which nothing of the
            // app starts: dropped.
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val dataSubscriber = target as Callback<LoadResult>?
                val capacityStrategy = argument as LoadResult
                dataSubscriber!!.onResult(capacityStrategy)
            }
            // Kinds 16 and 17 (a transfer engine's and a crop library's callbacks) held only library lambdas:
            // dropped.
            18 -> {
                val listener = target as SectionAdListener
                val card = argument as AdCard
                card.observers.register(AdCardObserver(listener, card))
            }
            19 -> {
                val listener = argument as AdItem?
                EventBus.post(AdEvents.AdRef(listener))
            }
            else -> {
                // Posted by ViewabilityViewHolder for each scrolled view: restores the layout state it saved.
                val tracker = target as ViewabilityViewHolder?
                val recyclerView = argument as RecyclerView?
                if (tracker!!.item != null && tracker.recyclerView != null) {
                    val scrollListeners = tracker.scrollListeners
                    // Only recycler views with a registered scroll listener are restored.
                    if (scrollListeners != null && scrollListeners.containsKey(recyclerView)) {
                        val key: Int = when {
                            // The root view gets a fixed id; other views use their view id.
                            recyclerView === tracker.itemView -> ViewabilityViewHolder.rootViewId
                            else -> recyclerView!!.id
                        }
                        // -1 is View.NO_ID, so a view without an id has no saved state to match.
                        if (key != -1) {
                            ViewabilityViewHolder.viewTrackers.get(tracker.item)?.get(tracker.recyclerView)?.let { savedState ->
                                savedState.layoutStates?.let { layoutStates ->
                                    recyclerView!!.layoutManager?.also { layoutManager ->
                                        (layoutStates.get(Pair<Int, Class<RecyclerView.LayoutManager>>(
                                            key,
                                            layoutManager.javaClass
                                        )) as Parcelable?)?.also { parcelable ->
                                            layoutManager.onRestoreInstanceState(parcelable)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
