/*
 * Binds one club row, showing its title and image and passing taps to a callback.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.opera.hype.image.loadChatImageDefault

class ClubViewHolder(
    private val imageLoader: ImageUrlBuilder,
    internal val onClubClicked: (ClubItem) -> Unit,
    private val binding: ItemClubBinding
) : RecyclerView.ViewHolder(binding.root) {

    /** Shows the club's title and image; a tap opens it through onClubClicked. */
    fun bind(item: ClubItem) {
        // A club without presentation gets a null title.
        binding.name.text = item.club.presentation?.title
        binding.icon.loadChatImageDefault(imageLoader, item.club)
        binding.root.setOnClickListener { onClubClicked(item) }
    }

    companion object {
        /**
         * The only view type this holder declares.
         */
        const val VIEW_TYPE = 0
    }
}
