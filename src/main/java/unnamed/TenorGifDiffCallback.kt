/*
 * DiffUtil item callback that uses equals for both checks, so an item with any changed field
 * counts as a different item rather than as an update.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.opera.hype.gif.TenorGifMediaData

class TenorGifDiffCallback : DiffUtil.ItemCallback<TenorGifMediaData>() {
    override fun areItemsTheSame(oldItem: TenorGifMediaData, newItem: TenorGifMediaData): Boolean = oldItem == newItem
    override fun areContentsTheSame(oldItem: TenorGifMediaData, newItem: TenorGifMediaData): Boolean = oldItem == newItem
}
