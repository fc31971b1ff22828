package unnamed

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter that shows a single footer item while [loadState] is loading or an error.
 */
abstract class LoadStateFooterAdapter<VH: RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    /**
     * LoadState of the footer item.
     */
    var loadState: LoadState = LoadState.NotLoading(false)

    /**
     * Called to bind [VH] when visible.
     */
    abstract fun bindFooter(holder: VH, loadState: LoadState)

    /**
     * Called to create the [VH] when visible
     */
    abstract fun createFooter(parent: RecyclerView, loadState: LoadState): VH

    /**
     * Every item shares one view type, since the footer is the only row.
     */
    final override fun getItemViewType(position: Int) = 0

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The parent must be a RecyclerView, otherwise the cast throws.
        return createFooter(parent as RecyclerView, loadState)
    }

    final override fun onBindViewHolder(holder: VH, position: Int) {
        // position is ignored because at most one item exists.
        bindFooter(holder, loadState)
    }

    final override fun getItemCount(): Int {
        // Zero or one item: the footer shows only while loading or on error, and NotLoading hides
        // it.
        return if (isLoadingOrError(loadState)) 1 else 0
    }

    companion object {
        @JvmStatic
        fun isLoadingOrError(loadState: LoadState): Boolean {
            return loadState is LoadState.Loading || loadState is LoadState.Error
        }
    }
}
