/*
 * A RecyclerView that toggles an optional empty-state view: an observer on the current adapter
 * rechecks the item count after every full change, insert or remove, showing the view when the
 * count is zero and hiding it otherwise.
 */
package com.opera.android.apexfootball.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewRecyclerView : RecyclerView {
    @JvmField
    var emptyView: View? = null
    @JvmField
    val adapterObserver: AdapterDataObserver =
            object : AdapterDataObserver() {
                override fun onChanged() {
                    updateEmptyView()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    updateEmptyView()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    updateEmptyView()
                }
            }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The observer moves from the old adapter to the new one before super.setAdapter, so
     * notifications from a replaced adapter no longer reach the empty view.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        val oldAdapter: Adapter<*>? = getAdapter()
        oldAdapter?.unregisterAdapterDataObserver(adapterObserver)
        adapter?.registerAdapterDataObserver(adapterObserver)

        super.setAdapter(adapter)
    }

    fun setEmptyView(emptyView: View) {
        this.emptyView = emptyView
    }

    fun updateEmptyView() {
        // Does nothing until an empty view is set, or while no adapter is attached.
        val emptyView: View = emptyView ?: return
        if (getAdapter() != null) {
            val emptyViewVisible: Boolean = getAdapter()?.itemCount == 0
            emptyView.setVisibility(if (emptyViewVisible) View.VISIBLE else View.GONE)
        }
    }
}
