/*
 * Shows sticker sets in a RecyclerView as a flat list in which each set yields a header row and a
 * content row, told apart by the header flag. getItemViewType returns a layout resource id, and
 * onCreateViewHolder uses it to inflate the matching binding and holder. Content rows of empty
 * sets show a wide create button instead of a sticker strip. Holders wire clicks to the adapter's
 * callbacks, and StickerDiffCallback drives ListAdapter updates.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R

internal class StickerSetsAdapter(
    private val imageLoader: ImageUrlBuilder,
    private val onClicked: PreviewMediaFunction,
    private val onStickerHeaderClicked: StickerHeaderClickFunction,
    private val onCreateNew: CreateStickerFunction,
) : ListAdapter<StickerSetsAdapter.StickerListItem, StickerSetsAdapter.StickerViewHolder>(StickerDiffCallback()) {

    /**
     * Because the header flag is part of equality, a set's header and content rows are distinct
     * items even though they share one set.
     */
    data class StickerListItem(val set: StickerSetWithStickers, val header: Boolean) {
        override fun toString(): String = "Item(set=$set, header=$header)"
    }

    /**
     * Layout ids double as view types. The header check comes first, so an empty set still gets a
     * header, and only its non-header row becomes the create button.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item.header -> R.layout.hype_view_sticker_header
            item.set.isEmpty -> R.layout.hype_stickers_create_btn_wide
            else -> R.layout.hype_row_stickers
        }
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        return when (viewType) {
            R.layout.hype_view_sticker_header -> {
                val binding = StickerSetHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                StickerHeaderHolder(binding, onStickerHeaderClicked)
            }
            R.layout.hype_row_stickers -> {
                val binding = HypeRowStickersBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                StickerRowHolder(imageLoader, binding, onClicked, onCreateNew)
            }
            R.layout.hype_stickers_create_btn_wide -> {
                val binding = StickersCreateBtnWideBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                CreateButtonHolder(binding, onCreateNew)
            }
            else -> throw IllegalArgumentException("Unsupported view type: $viewType")
        }
    }

    class StickerRowHolder(
        private val imageLoader: ImageUrlBuilder,
        private val binding: HypeRowStickersBinding,
        private val onClicked: PreviewMediaFunction,
        private val onCreateNew: CreateStickerFunction,
    ) : StickerViewHolder(binding.root) {
        /**
         * The horizontal layout manager is set once per holder; bind only swaps adapters.
         */
        init {
            binding.recyclerView.apply {
                val ctx = binding.root.context
                layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
            }
        }

        override fun bind(item: StickerListItem) {
            // A fresh adapter is built on every bind. For pinned sets, ConcatAdapter places the
            // HypeStickersCreateAdapter items before the stickers.
            binding.recyclerView.adapter = if (item.set.set.isPinned) {
                ConcatAdapter(
                    HypeStickersCreateAdapter(item.set) { set, view -> onCreateNew(set, view) },
                    StickersAdapter(
                        imageLoader, item.set.stickers, onClicked, StickersAdapter.Layout.LIST
                    )
                )
            } else {
                StickersAdapter(imageLoader, item.set.stickers, onClicked, StickersAdapter.Layout.LIST)
            }
        }
    }

    class StickerHeaderHolder(
        private val binding: StickerSetHeaderBinding,
        internal val stickerHeaderClickListener: StickerHeaderClickFunction
    ) : StickerViewHolder(binding.root) {
        override fun bind(item: StickerListItem) {
            binding.title.text = item.set.set.title

            binding.size.text = itemView.context.resources.run {
                val size = item.set.stickerCount
                // The count both selects the plural form and fills its format argument; for
                // example, 5 picks the form for 5 and inserts 5.
                getQuantityString(R.plurals.hype_stickers_set_size, size, size)
            }

            // Both branches reset the listener and the clickable state because a recycled holder
            // may keep them from another set; empty sets get no header click.
            if (item.set.stickerCount > 0) {
                binding.actionArea.setOnClickListener { stickerHeaderClickListener(item.set) }
                binding.actionArea.isClickable = true
            } else {
                binding.actionArea.setOnClickListener(null)
                binding.actionArea.isClickable = false
            }

            with(binding.title) {
                val pinIcon = if (item.set.set.isPinned) {
                    ContextCompat.getDrawable(itemView.context, R.drawable.hype_ic_star_12)
                } else null

                // Passing null for unpinned sets clears a star left over from a recycled row.
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    pinIcon, null, null, null
                )
            }
        }
    }

    class CreateButtonHolder(
        private val binding: StickersCreateBtnWideBinding,
        private val onCreateNew: CreateStickerFunction,
    ) : StickerViewHolder(binding.root) {

        override fun bind(item: StickerListItem) {
            // The listener captures the item of this bind, so every rebind replaces it.
            binding.button.setOnClickListener {
                onCreateNew(item.set, it)
            }
        }

    }

    abstract class StickerViewHolder(
        itemView: ViewGroup,
    ) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(item: StickerListItem)

    }

    class StickerDiffCallback : DiffUtil.ItemCallback<StickerListItem>() {

        /**
         * Rows match only when they have the same set id and are both headers or both content
         * rows.
         */
        override fun areItemsTheSame(oldItem: StickerListItem, newItem: StickerListItem): Boolean {
            return oldItem.set.set.id == newItem.set.set.id
                    && oldItem.header == newItem.header
        }

        override fun areContentsTheSame(oldItem: StickerListItem, newItem: StickerListItem): Boolean {
            // Uses data class equality, which compares the whole set and the header flag.
            return oldItem == newItem
        }

    }

}
