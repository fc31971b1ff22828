/*
 * Turns a list of chat-list items into RecyclerView rows of three kinds: chats, club headers and
 * roulette headers. getItemViewType maps each item's class to a ChatListItemType ordinal, and
 * onCreateViewHolder maps that ordinal back to the enum to choose and inflate a holder, so the two
 * must agree on the enum. Chat holders receive their item in onBindViewHolder, while header
 * holders get only the shared dependencies when they are created. ItemDiffCallback lets
 * ListAdapter match rows by chatId and redraw those whose items are no longer equal.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.hype.chat.ChatListViewHolder
import com.opera.hype.chat.ChatManager
import com.opera.hype.chat.ClubListViewHolder
import com.opera.hype.media.MediaNotificationFormatter

class ChatListAdapter(
    val fragment: Fragment,
    val chatManager: ChatManager,
    val avatarLoader: AvatarLoader,
    val imageLoader: ImageUrlBuilder,
    val mediaHelper: MediaNotificationFormatter,
    val relativeDateFormatter: RelativeDateFormatter,
    val prefs: ChatColorPreferences,
    val statsManager: StatsManager,
    val deviceSpecs: LowMemoryDetector
) : ListAdapter<ChatListItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)!!) {
            is ChatItem -> ChatListItemType.CHAT.ordinal
            is HeaderItem.ClubHeader -> ChatListItemType.CLUB_HEADER.ordinal
            is HeaderItem.RouletteHeader -> ChatListItemType.ROULETTE_HEADER.ordinal
            // any other item is shown as a club header
            else -> ChatListItemType.CLUB_HEADER.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Indexes the enum by ordinal, so viewType must be a value that getItemViewType returned;
        // any other number throws an index error.
        return when (ChatListItemType.values()[viewType]) {
            ChatListItemType.CHAT -> ChatListViewHolder(
                fragment,
                chatManager,
                mediaHelper,
                avatarLoader,
                imageLoader,
                relativeDateFormatter,
                ChatListItemBinding.inflate(inflater, parent, false)
            )
            ChatListItemType.CLUB_HEADER -> ClubListViewHolder(
                fragment,
                imageLoader,
                prefs,
                ClubListHeaderBinding.inflate(inflater, parent, false)
            )
            ChatListItemType.ROULETTE_HEADER -> RouletteHeaderViewHolder(
                fragment,
                ConstraintLayoutBinding.inflate(inflater, parent, false),
                statsManager,
                deviceSpecs
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)!!
        // Only chat rows are bound; the cast to ChatItem holds because getItemViewType gives CHAT
        // only to ChatItem, and header holders get no per-position data.
        when (holder) {
            is ChatListViewHolder -> {
                holder.bind(item as ChatItem)
            }
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<ChatListItem>() {
        override fun areItemsTheSame(oldItem: ChatListItem, newItem: ChatListItem): Boolean {
            // Rows are matched by chatId alone, so any two items sharing an id count as the same
            // row.
            return oldItem.chatId == newItem.chatId
        }

        override fun areContentsTheSame(oldItem: ChatListItem, newItem: ChatListItem): Boolean {
            return oldItem == newItem
        }
    }
}
