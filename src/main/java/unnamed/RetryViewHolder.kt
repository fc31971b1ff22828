/*
 * Holds a retry list item. It wires the button to the given callback and records where the content
 * and the retry button sit inside the container.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * [RetryItemBinding] RecyclerView item holder.
 */
class RetryViewHolder(
    val binding: RetryItemBinding,
    retry: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * indexOfChild gives -1 for a view that is not a direct child of container.
     */
    val contentIndex = binding.container.indexOfChild(binding.content)
    val retryIndex = binding.container.indexOfChild(binding.retryButton)

    init {
        binding.retryButton.setOnClickListener { retry() }
    }

    companion object {
        const val RETRY_VIEW_TYPE = 0
    }
}
