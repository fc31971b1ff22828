package unnamed

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.x
import com.opera.hype.image.loadUserAvatarDefault

class MentionSuggestionAdapter(
    private val imageLoader: ImageUrlBuilder,
    onSelected: MentionInserter,
) : x<UserWithContact, MentionSuggestionAdapter.MentionViewHolder>(
    MentionDiffCallback
) {
    private val onSelected: (UserWithContact) -> Unit = onSelected

    override fun q(
        parent: RecyclerView,
        viewType: Int
    ): MentionViewHolder {
        // Not attached here; RecyclerView attaches the holder's root itself.
        val binding = MentionSuggestionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MentionViewHolder(binding)
    }

    override fun o(holder: MentionViewHolder, position: Int) {
        holder.bind(A(position))
    }

    inner class MentionViewHolder(
        val binding: MentionSuggestionBinding
    ) : RecyclerView.c0(binding.root) {
        var user: UserWithContact? = null

        init {
            binding.root.setOnClickListener {
                binding.onClick()
            }
        }

        private fun MentionSuggestionBinding.onClick() {
            // A click before the first bind does nothing because user is still null.
            onSelected(user ?: return)
        }

        fun bind(item: UserWithContact) {
            // Rebinding the same user id skips reloading avatar and name, but the stored item is
            // still replaced, so clicks use the latest data.
            val willBind = user?.user?.id != item.user.id
            user = item
            if (!willBind) return

            binding.apply {
                icon.loadUserAvatarDefault(imageLoader, item.user)
                name.text = item.getDisplayName(true)
            }
        }
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }
}
