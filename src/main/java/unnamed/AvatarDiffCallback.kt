package unnamed

import androidx.recyclerview.widget.DiffUtil

/** Rows of users: the same user when the ids match, unchanged when every field matches. */
class AvatarDiffCallback : DiffUtil.ItemCallback<User>() {
    override fun areItemsTheSame(oldItem: User, newItem: User) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: User, newItem: User) = oldItem == newItem
}
