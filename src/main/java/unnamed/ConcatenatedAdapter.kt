package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Tracks attached ViewabilityViewHolders so their visible percent can be refreshed whenever
 * visibility may have changed.
 */
open class ConcatenatedAdapter(
    val itemsProvider: ItemSource<out ListItem>,
    val holderCreator: AdHolderCreator,
    var viewRecycling: ViewRecycling?,
) : RecyclerView.e<RecyclerView.c0>() {

    var recyclerView: RecyclerView? = null
    var animationFinishListener: AnimationFinishListener? = null

    /**
     * A count of zero returns early, so empty ranges are never forwarded.
     */
    val observer = object : ItemsObserver {
        override fun onInserted(first: Int, count: Int) {
            if (count == 0) return
            l(first, count)
        }

        override fun onChanged(first: Int, count: Int) {
            if (count == 0) return
            a_4.d(first, count, null)
        }

        override fun onRemoved(first: Int, count: Int) {
            if (count == 0) return
            m(first, count)
        }
    }

    val viewabilityHolders = CollectionFactory.newSet<ViewabilityViewHolder>()

    val attachListener = object : RecyclerView.r {
        override fun a(index: Int, view: RecyclerView) {
            updateVisibility()
        }

        override fun b(view: RecyclerView, index: Int, count: Int) {
            updateVisibility()
        }
    }

    val layoutChangeListener = LayoutListener(this, 2)

    fun updateVisibility() {
        if (viewabilityHolders.isNotEmpty()) {
            viewabilityHolders.forEach(ViewabilityViewHolder::updateVisiblePercent)
        }
        val itemAnimator = recyclerView?.itemAnimator
        // Returns early with no RecyclerView or animator, or when a finish listener is already
        // pending, so at most one waits at a time.
        if (itemAnimator == null || animationFinishListener != null) return
        // While item animations run, wait for them to finish before checking again
        if (itemAnimator.k()) {
            AnimationFinishListener(this).also {
                animationFinishListener = it
                // Checked again in case animations ended meanwhile; in that case the listener runs
                // at once instead of being queued.
                if (!itemAnimator.k()) {
                    it.a()
                } else {
                    itemAnimator.b.add(it)
                }
            }
        }
    }

    /**
     * Reads itemsProvider afresh on every call, so position must fall within its current list.
     */
    override fun e(): Int = itemsProvider.items().size

    override fun g(position: Int): Int = itemsProvider.items()[position].viewType()

    /**
     * Registers the observer and both listeners, then refreshes visibility once for the current
     * state.
     */
    override fun n(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        itemsProvider.addObserver(observer)
        recyclerView.j(attachListener)
        recyclerView.addOnLayoutChangeListener(layoutChangeListener)
        updateVisibility()
    }

    override fun o(holder: RecyclerView.c0, position: Int) {
        val viewHolder = holder as ViewabilityViewHolder
        val item = itemsProvider.items()[position]
        val recycling = viewRecycling

        // A holder that is being rebound first releases the state of its previous item.
        if (viewHolder.item != null) {
            viewHolder.release()
        }
        viewHolder.item = item
        viewHolder.viewRecycling = recycling
        // The holder subscribes to viewRecycling and receives its current value, if any, before
        // onBind runs.
        if (recycling != null) {
            recycling.listeners.add(viewHolder.recyclingListener)
            val value = recycling.currentValue
            if (value != null) {
                viewHolder.onValueChanged(value)
            }
        }
        viewHolder.onBind(viewHolder.item)
        viewHolder.afterBind()
        if (viewHolder.isAttached) {
            ContextUtils.prepare(viewHolder.a_4.context)
            viewHolder.refresh()
        }
        viewHolder.updateVisiblePercent()
    }

    override fun q(parent: RecyclerView, viewType: Int): RecyclerView.c0 {
        // When holderCreator returns null, an EmptyViewHolder is created instead.
        return holderCreator.create(parent, viewType) ?: EmptyViewHolder(parent.context, -2, -2)
    }

    override fun r(recyclerView: RecyclerView) {
        // Teardown only happens for the RecyclerView this adapter holds; visibility is refreshed
        // in every case.
        if (this.recyclerView == recyclerView) {
            recyclerView.removeOnLayoutChangeListener(layoutChangeListener)
            recyclerView.N0?.remove(attachListener)
            itemsProvider.removeObserver(observer)
            this.recyclerView = null
        }
        updateVisibility()
    }

    override fun t(holder: RecyclerView.c0) {
        val viewHolder = holder as ViewabilityViewHolder
        // A holder joins viewabilityHolders before attachTo and leaves it after detachFrom.
        viewabilityHolders += viewHolder
        viewHolder.attachTo(recyclerView)
    }

    override fun u(holder: RecyclerView.c0) {
        val viewHolder = holder as ViewabilityViewHolder
        viewHolder.detachFrom(recyclerView)
        viewabilityHolders -= viewHolder
    }

    override fun v(holder: RecyclerView.c0) {
        val viewHolder = holder as ViewabilityViewHolder
        viewHolder.release()
    }
}
