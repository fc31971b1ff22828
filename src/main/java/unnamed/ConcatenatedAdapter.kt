/*
 * RecyclerView adapter whose rows come from an ItemSource and whose holders, made by an
 * AdHolderCreator, are cast to ViewabilityViewHolder. Attaching to a RecyclerView registers a list
 * observer plus scroll and layout-change listeners, the latter two calling updateVisibility;
 * detaching from that same view removes them again. Holders between window attach and detach are
 * kept in viewabilityHolders, so updateVisibility refreshes only on-screen ones. Binding releases
 * any earlier item, links the holder to the optional ViewRecycling and replays that session's
 * current state.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class ConcatenatedAdapter(
    val itemsProvider: ItemSource<out ListItem>,
    val holderCreator: AdHolderCreator,
    var viewRecycling: ViewRecycling?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var recyclerView: RecyclerView? = null
    var animationFinishListener: AnimationFinishListener? = null

    /**
     * Forwards item-source range changes to RecyclerView; a count of 0 sends no notification, and
     * change events carry a null payload.
     */
    val observer = object : ListObserver {
        override fun onItemRangeInserted(first: Int, count: Int) {
            if (count == 0) return
            notifyItemRangeInserted(first, count)
        }

        override fun onItemRangeChanged(first: Int, count: Int) {
            if (count == 0) return
            notifyItemRangeChanged(first, count, null)
        }

        override fun onItemRangeRemoved(first: Int, count: Int) {
            if (count == 0) return
            notifyItemRangeRemoved(first, count)
        }
    }

    /**
     * Filled in onViewAttachedToWindow and emptied in onViewDetachedFromWindow.
     */
    val viewabilityHolders = HashSet<ViewabilityViewHolder>()

    val attachListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(view: RecyclerView, index: Int) {
            updateVisibility()
        }

        override fun onScrolled(view: RecyclerView, index: Int, count: Int) {
            updateVisibility()
        }
    }

    val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateVisibility() }

    fun updateVisibility() {
        if (viewabilityHolders.isNotEmpty()) {
            viewabilityHolders.forEach(ViewabilityViewHolder::updateVisiblePercent)
        }
        val itemAnimator = recyclerView?.itemAnimator
        // Returns early without an animator or while a finish listener is already set, so this
        // method registers at most one listener at a time.
        if (itemAnimator == null || animationFinishListener != null) return
        // While item animations run, wait for them to finish before checking again
        if (itemAnimator.isRunning) {
            AnimationFinishListener(this).also {
                animationFinishListener = it
                itemAnimator.isRunning(it)
            }
        }
    }

    override fun getItemCount(): Int = itemsProvider.items.size

    override fun getItemViewType(position: Int): Int = itemsProvider.items[position].viewType()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        itemsProvider.addObserver(observer)
        recyclerView.addOnScrollListener(attachListener)
        recyclerView.addOnLayoutChangeListener(layoutChangeListener)
        updateVisibility()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewabilityViewHolder
        val item = itemsProvider.items[position]
        val recycling = viewRecycling

        // A reused holder may still carry its previous item, so it is released before the new item
        // is assigned.
        if (viewHolder.item != null) {
            viewHolder.release()
        }
        viewHolder.item = item
        viewHolder.session = recycling
        if (recycling != null) {
            recycling.stateListeners.add(viewHolder.stateListener)
            recycling.visibilityListener?.let(viewHolder::addVisibilityListener)
            val value = recycling.state
            // Unless the session is STATE_DETACHED, its current state is pushed to the holder at
            // once; later changes reach it through the listener added above.
            if (value != ViewRecycling.STATE_DETACHED) {
                viewHolder.stateListener.onStateChanged(value)
            }
        }
        viewHolder.onItemBound(item)
        viewHolder.trackLayoutState()
        if (viewHolder.isAttached) {
            // Rebound while on screen: attached again, so the new item's saved layout states are restored.
            viewHolder.recyclerView?.let(viewHolder::attachTo)
        }
        viewHolder.updateVisiblePercent()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A null from the creator falls back to an EmptyViewHolder; the parent cast assumes the
        // parent is the RecyclerView itself.
        return holderCreator.createViewHolder(parent as RecyclerView, viewType) ?: EmptyViewHolder(parent.context, -2, -2)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Listeners are removed only for the view recorded at attach time, but updateVisibility
        // runs either way.
        if (this.recyclerView == recyclerView) {
            recyclerView.removeOnLayoutChangeListener(layoutChangeListener)
            recyclerView.removeOnScrollListener(attachListener)
            itemsProvider.removeObserver(observer)
            this.recyclerView = null
        }
        updateVisibility()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ViewabilityViewHolder
        viewabilityHolders += viewHolder
        // attachTo runs only while the adapter holds a RecyclerView.
        recyclerView?.let(viewHolder::attachTo)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ViewabilityViewHolder
        recyclerView?.let(viewHolder::detachFrom)
        viewabilityHolders -= viewHolder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ViewabilityViewHolder
        viewHolder.release()
    }
}
