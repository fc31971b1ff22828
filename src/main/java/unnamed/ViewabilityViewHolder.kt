/*
 * Tracks how much of a list item's view is on screen, and keeps layout-manager state for the
 * RecyclerViews this holder listens to. The session's stateListener drives attachTo and
 * detachFrom. These hook a layout listener that reruns updateVisiblePercent, which reports
 * percentage changes to impression listeners and zero crossings to visibility listeners. On
 * detach, saveLayoutState stores each listened view's state in the companion's viewTrackers, keyed
 * by item and then by the parent RecyclerView. release unhooks the holder from its session and
 * schedules one timer shared by all holders.
 */
package unnamed

import android.graphics.Rect
import android.os.Parcelable
import android.util.Pair
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.WeakHashMap

open class ViewabilityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    var item: ListItem? = null

    @JvmField
    var session: ViewRecycling? = null
    val controller: ViewRecycling.Controller?
        get() = if (session != null) session!!.controller else null

    /**
     * Set by attachTo and cleared by detachFrom; while false, updateVisiblePercent measures 0.
     */
    @JvmField
    var isAttached = false

    /**
     * Set from the RecyclerView passed to attachTo, this keys the item's entry in viewTrackers.
     * detachFrom clears it last, because saveLayoutState returns early without it.
     */
    @JvmField
    var recyclerView: RecyclerView? = null

    /**
     * When non-null, each change of visiblePercent asks every ConcatenatedAdapter among these
     * views to update its visibility.
     */
    @JvmField
    var recyclerViews: MutableSet<RecyclerView>? = null

    /**
     * Its keys are the RecyclerViews whose layout-manager state saveLayoutState stores; an empty
     * map on detach discards the item's saved states instead.
     */
    @JvmField
    var scrollListeners: WeakHashMap<RecyclerView, RecyclerView.OnScrollListener>? = null

    @JvmField
    var isTrackingEnabled = false

    /**
     * Handle created by trackLayoutState; while non-null it blocks a second handle, and release
     * cancels and clears it.
     */
    @JvmField
    var cleanup: ViewTracking.TrackingHandle? = null

    @JvmField
    val visibilityListeners = ListenerList<VisibilityListener>()

    @JvmField
    val impressionListeners = ListenerList<DimensionListener>()

    /**
     * -1 means nothing has been measured since the listener lists were last empty, so the next
     * update always counts as a change.
     */
    @JvmField
    var visiblePercent = -1
    open fun onItemBound(item: ListItem) {}
    open fun onItemUnbound(item: ListItem) {}
    open fun onReset() {}
    open fun attachTo(rv: RecyclerView) {
        isAttached = true
        recyclerView = rv
        itemView.addOnLayoutChangeListener(layoutChangeListener)
        updateVisiblePercent()
        // Each listened view gets a TaskRunnable with code 20 posted to its own queue, so it runs
        // later rather than inside attachTo.
        if (recyclerView != null && scrollListeners != null && !scrollListeners!!.isEmpty()) {
            for (view in scrollListeners!!.keys) {
                view.post(TaskRunnable(
                    20,
                    this,
                    view
                )
                )
            }
        }
    }

    open fun detachFrom(rv: RecyclerView) {
        isAttached = false
        itemView.removeOnLayoutChangeListener(layoutChangeListener)
        updateVisiblePercent()
        // With no scroll listeners, the item's states saved under this RecyclerView are dropped,
        // and the item leaves viewTrackers once no RecyclerView remains; otherwise each listened
        // view's state is saved while recyclerView is still set.
        if (item != null && recyclerView != null && scrollListeners != null) {
            if (scrollListeners!!.isEmpty()) {
                val trackers = viewTrackers[item!!]
                trackers?.remove(recyclerView!!)
                if (trackers != null && trackers.isEmpty()) {
                    viewTrackers.remove(item!!)
                }
            } else {
                for (view in scrollListeners!!.keys) {
                    saveLayoutState(view)
                }
            }
        }
        recyclerView = null
    }

    @JvmField
    val layoutChangeListener = View.OnLayoutChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int -> updateVisiblePercent() }

    /**
     * STATE_DETACHED needs a prior attach, or checkNotNull throws IllegalStateException. Any other
     * state first attaches to the session's RecyclerView if needed; then STATE_BOUND calls
     * onItemBound and every other state calls onItemUnbound.
     */
    @JvmField
    val stateListener = ViewRecycling.StateListener { state: Int ->
        if (state == ViewRecycling.STATE_DETACHED) {
            detachFrom(checkNotNull(recyclerView))
        } else {
            if (recyclerView == null) {
                attachTo(session!!.attachedTo)
            }
            if (state == ViewRecycling.STATE_BOUND) {
                item?.let { onItemBound(it) }
            } else {
                item?.let { onItemUnbound(it) }
            }
        }
    }

    fun updateVisiblePercent() {
        // With no listener of either kind nothing is measured, and visiblePercent keeps its last
        // value until an add resets it.
        if (isEmpty) return
        // share of the item view's area that is visible on screen, 0..100
        var percent = 0
        if (item != null && isAttached) {
            val view = itemView
            // visibleRect is one Rect shared by every holder; getGlobalVisibleRect overwrites it,
            // so it is read only straight afterwards.
            if (view.parent != null && view.isAttachedToWindow && view.getGlobalVisibleRect(
                    visibleRect
                )
            ) {
                val visibleSize = visibleRect.width() * visibleRect.height()
                if (visibleSize > 0) {
                    val totalSize = view.width * view.height
                    if (totalSize > 0) {
                        // Integer math truncates. A 100x50 visible part of a 100x200 view gives
                        // 5000*100/20000 = 25, and min caps the result at 100.
                        percent = Math.min(visibleSize, totalSize) * 100 / totalSize
                    }
                }
            }
        }
        val oldPercent = visiblePercent
        if (percent != oldPercent) {
            visiblePercent = percent
            if (impressionListeners.size != 0) {
                val iterator = impressionListeners.ListenerIterator()
                while (iterator.hasNext()) {
                    iterator.next().onRangeChanged(percent, oldPercent)
                }
            }
            val visible = percent > 0
            // Visibility listeners fire only when the value crosses zero: 0 to 25 fires, 25 to 60
            // does not, and -1 to 0 does not, since neither is above zero.
            if (visibilityListeners.size != 0 && visible != (oldPercent > 0)) {
                val iterator = visibilityListeners.ListenerIterator()
                while (iterator.hasNext()) {
                    iterator.next().onVisibilityChanged(item, visible)
                }
            }
            if (recyclerViews != null) {
                // An empty set is treated as no set: it becomes null and emptyObserver leaves the
                // visibility listeners.
                if ((recyclerViews as MutableSet<RecyclerView>).isEmpty()) {
                    recyclerViews = null
                    visibilityListeners.remove(emptyObserver)
                } else {
                    for (rv in recyclerViews!!) {
                        val adapter = rv.adapter
                        if (adapter is ConcatenatedAdapter) {
                            (adapter as ConcatenatedAdapter?)!!.updateVisibility()
                        }
                    }
                }
            }
        }
    }

    fun saveLayoutState(view: RecyclerView) {
        if (item == null || recyclerView == null || scrollListeners == null || !scrollListeners!!.containsKey(
                view
            )
        ) {
            return
        }
        // The item view itself is keyed by the shared rootViewId; a view whose id is NO_ID cannot
        // be keyed and is skipped.
        val viewId = if (view === itemView) rootViewId else view.id
        if (viewId == View.NO_ID) {
            return
        }
        // Tracker maps are built on demand in order: per item, then per this holder's
        // recyclerView, then the LayoutStates that holds the saved states.
        var trackers = viewTrackers[item!!]
        if (trackers == null) {
            trackers = WeakHashMap<RecyclerView, LayoutStates>()
            viewTrackers[item!!] = trackers
        }
        var ts = trackers[recyclerView!!]
        if (ts == null) {
            ts = LayoutStates()
            trackers[recyclerView!!] = ts
        }
        val lm = view.layoutManager ?: return
        // saved states are keyed by view id and layout manager class
        val key = Pair<Int, Class<RecyclerView.LayoutManager>>(viewId, lm.javaClass)
        val state = lm.onSaveInstanceState()
        // A null saved state removes any earlier entry for the key instead of keeping the old one.
        if (state != null) {
            if (ts.layoutStates == null) {
                ts.layoutStates = HashMap()
            }
            ts.layoutStates!!.put(key, state)
        } else {
            ts.layoutStates?.remove(key)
        }
    }

    val isEmpty: Boolean
        get() = visibilityListeners.size == 0 && impressionListeners.size == 0

    /**
     * Unbinding first means updateVisiblePercent, running with item null, measures 0 and reports
     * that drop to any remaining listeners.
     */
    fun release() {
        if (item != null) {
            onItemUnbound(item!!)
            item = null
        }
        if (session != null) {
            session!!.stateListeners.remove(stateListener)
            if (session!!.visibilityListener != null) {
                visibilityListeners.remove(session!!.visibilityListener!!)
            }
        }
        updateVisiblePercent()
        // At most one timer is pending across all holders, since impressionTimer lives in the
        // companion and is cleared only when the runnable runs.
        if (impressionTimer == null && !viewTrackers.isEmpty()) {
            // Reading each map's size drops its collected keys; then the next release may post
            // again.
            impressionTimer = Runnable {
                for (trackers in viewTrackers.values) {
                    trackers.size
                }
                impressionTimer = null
            }
            MainThread.postDelayed(impressionTimer!!, 1000)
        }
        if (cleanup != null) {
            cleanup!!.cancel()
            cleanup = null
        }
    }

    fun addVisibilityListener(listener: VisibilityListener) {
        // Resetting to -1 when the first listener arrives forces the next measurement to count as
        // a change; a stale 40 followed by a new 40 would otherwise report nothing.
        if (isEmpty) {
            visiblePercent = -1
        }
        visibilityListeners.add(listener)
    }

    fun addImpressionListener(listener: DimensionListener) {
        if (isEmpty) {
            visiblePercent = -1
        }
        impressionListeners.add(listener)
    }

    fun removeImpressionListener(listener: DimensionListener) {
        impressionListeners.remove(listener)
    }

    fun trackLayoutState() {
        if (!isTrackingEnabled) return
        if (cleanup != null) return
        if (item == null) return
        // The callback reaches this holder only through a WeakReference, so the handle does not by
        // itself keep the holder reachable.
        val ref = WeakReference(
            this
        )
        val onTrack = ConfigCallback(ref, 2)
        val handle = ViewTracking.TrackingHandle(itemView, onTrack)
        val activity = ViewUtils.findActivity(itemView.context)
        // The listener is registered only with a ViewTrackingActivity, but the handle is stored
        // either way, so release still cancels it and later calls return early.
        if (activity is ViewTrackingActivity) (activity as ViewTrackingActivity).addTrackingListener(
            handle.listener
        )
        cleanup = handle
    }

    /**
     * One per item and parent RecyclerView; its map is created at the first non-null saved state.
     */
    class LayoutStates {
        @JvmField
        var layoutStates: HashMap<Pair<Int, Class<RecyclerView.LayoutManager>>, Parcelable>? = null
    }

    companion object {
        @JvmField
        var impressionTimer: Runnable? = null

        @JvmField
        val visibleRect = Rect()

        @JvmField
        val emptyObserver = EmptyObserver()

        /**
         * Generated once when the companion is initialised, and shared by all holders as the key
         * for an item view itself.
         */
        @JvmField
        val rootViewId = View.generateViewId()

        /**
         * Both levels use weak keys, so an entry disappears once its item or RecyclerView is
         * otherwise unreachable.
         */
        @JvmField
        val viewTrackers = WeakHashMap<ListItem, WeakHashMap<RecyclerView, LayoutStates>>()

        init {
            // allocated but never stored
            Rect()
        }
    }
}
