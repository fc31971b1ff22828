package unnamed

import androidx.recyclerview.widget.DiffUtil

/** Club rows are the same row when they show the same club id. */
class ClubDiffCallback : DiffUtil.ItemCallback<ClubItem>() {
    override fun areItemsTheSame(oldItem: ClubItem, newItem: ClubItem) = oldItem.club.id == newItem.club.id

    override fun areContentsTheSame(oldItem: ClubItem, newItem: ClubItem) = oldItem == newItem
}
