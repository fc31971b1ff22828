package unnamed

import androidx.recyclerview.widget.DiffUtil

/** Rows of users with their contacts: the same row when the user ids match. */
object UserWithContactDiffCallback : DiffUtil.ItemCallback<UserWithContact>() {
    override fun areItemsTheSame(oldItem: UserWithContact, newItem: UserWithContact) = oldItem.user.id == newItem.user.id

    override fun areContentsTheSame(oldItem: UserWithContact, newItem: UserWithContact) = oldItem == newItem
}
