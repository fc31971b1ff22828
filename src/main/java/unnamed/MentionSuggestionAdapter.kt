/*
 * Shows mention suggestions in a RecyclerView list; ListAdapter diffs each submitted list with
 * MentionDiffCallback, each row inflates its own binding, and a click on a row passes the user
 * bound to that row to the onSelected callback given at construction.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.hype.image.loadUserAvatarDefault

class MentionSuggestionAdapter(
    private val imageLoader: ImageUrlBuilder,
    onSelected: MentionInserter,
) : ListAdapter<UserWithContact, MentionSuggestionAdapter.MentionViewHolder>(
    MentionDiffCallback
) {
    /**
     * The assignment compiles only because MentionInserter is usable as a (UserWithContact) ->
     * Unit function, which the inner holders call directly.
     */
    internal val onSelected: (UserWithContact) -> Unit = onSelected

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MentionViewHolder {
        val binding = MentionSuggestionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MentionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MentionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class MentionViewHolder(
        val binding: MentionSuggestionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        var user: UserWithContact? = null

        init {
            // The listener is registered once per holder and reads user at click time, so it
            // follows whichever item the holder was last bound to.
            binding.root.setOnClickListener {
                binding.onClick()
            }
        }

        private fun MentionSuggestionBinding.onClick() {
            // A click before any bind, while user is still null, does nothing.
            onSelected(user ?: return)
        }

        fun bind(item: UserWithContact) {
            // Avatar and name are redrawn only when the user id changes; rebinding the same id
            // with new contact data updates user but leaves the views untouched.
            val willBind = user?.user?.id != item.user.id
            user = item
            if (!willBind) return

            binding.apply {
                icon.loadUserAvatarDefault(imageLoader, item.user)
                name.text = item.getDisplayName(true)
            }
        }
    }

    /** Rows are the same user when their ids match, and unchanged when all their data does. */
    object MentionDiffCallback : DiffUtil.ItemCallback<UserWithContact>() {
        override fun areItemsTheSame(oldItem: UserWithContact, newItem: UserWithContact) =
            oldItem.user.id == newItem.user.id

        override fun areContentsTheSame(oldItem: UserWithContact, newItem: UserWithContact) =
            oldItem == newItem
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }
}
