package unnamed

import androidx.recyclerview.widget.RecyclerView

internal class ClubViewHolder(
    private val imageLoader: ImageUrlBuilder,
    private val onClubClicked: (ClubItem) -> Unit,
    private val binding: ItemClubBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * This view type must differ from every other holder type used in the same adapter.
         */
        const val VIEW_TYPE = 0
    }
}
