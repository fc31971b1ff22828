/*
 * Binds one chat-list row to a ChatItem, filling its title, avatar, last-message preview, relative
 * time and unread badge, and installing a click router that holds the item. Colors and fixed
 * strings are resolved once from the row's context and reused on every bind.
 */
package com.opera.hype.chat

import android.graphics.Color
import android.text.format.DateUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.opera.hype.image.loadChatImageDefault
import unnamed.ChatItem
import unnamed.UserWithContact
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.opera.app.sports.R
import com.opera.hype.media.MediaNotificationFormatter
import unnamed.AvatarLoader
import unnamed.ChatListItemBinding
import unnamed.ChatListViewModel
import unnamed.RelativeDateFormatter as DateFormatter
import unnamed.ImageUrlBuilder

class ChatListViewHolder(
        private val fragment: Fragment,
        private val chatManager: ChatManager,
        private val mediaHelper: MediaNotificationFormatter,
        private val avatarLoader: AvatarLoader,
        private val imageLoader: ImageUrlBuilder,
        private val relativeDateFormatter: DateFormatter,
        binding: ChatListItemBinding
) : ViewHolder(binding.root) {
    /**
     * Each holder looks these up once, so a rebind does no resource lookups; the four colors feed
     * the message color and row background chosen in bind.
     */
    private val unreadBackgroundColor = ContextCompat.getColor(binding.root.context, R.color.hype_chat_list_unread_background)
    private val textColor = ContextCompat.getColor(binding.root.context, R.color.hype_chat_list_text_color)
    private val readTextColor = ContextCompat.getColor(binding.root.context, R.color.hype_chat_list_read_message_text_color)
    private val failureTextColor = ContextCompat.getColor(binding.root.context, R.color.hype_chat_list_message_failure_text_color)
    private val failureMessage: String = binding.root.context.getString(R.string.hype_chat_list_message_failure)
    private val leftMessage: String = binding.root.context.getString(R.string.hype_roulette_match_left_message)
    /**
     * Looked up lazily from the fragment's ViewModel store, so every holder of the same fragment
     * gets the same instance.
     */
    internal val vm: ChatListViewModel by fragment.viewModels()
    val binding: ChatListItemBinding = binding

    /**
     * Fills the row from [item]: title, avatar, last message (or the media kind, or the failure
     * note), its time and the unread count; unread chats get the unread background. A tap opens
     * the chat, or shares the list's pending share item there (ClickRouter's chat row branch).
     */
    fun bind(item: ChatItem) {
        val chat = item.chat
        val unread = chat.unreadMessageCount
        binding.title.text = getChatTitle(chat, item.user?.let { UserWithContact(it, null) }, null)
        val user = item.user
        if (user != null) {
            // A known user gets its avatar through the loader, which is given the fragment view's
            // lifecycle scope; otherwise the chat's default image is used.
            avatarLoader.load(listOf(user), fragment.viewLifecycleOwner.lifecycleScope).into(binding.avatar)
        } else {
            binding.avatar.loadChatImageDefault(imageLoader, chat)
        }
        // A failed delivery hides any text, text beats media, and null clears the preview left by
        // the row's previous item.
        binding.message.text = when {
            item.lastMessageDeliveryFailed -> failureMessage
            item.lastMessageText != null -> item.lastMessageText
            item.lastMessageMediaType != null -> mediaHelper.getNotificationText(item.lastMessageMediaType)
            else -> null
        }
        // The failure color wins over the unread check, so a failed message in a chat with 3
        // unread still shows the failure color.
        binding.message.setTextColor(
            when {
                item.lastMessageDeliveryFailed -> failureTextColor
                unread > 0 -> textColor
                else -> readTextColor
            }
        )
        // Uses minute resolution, so a message sent 90 seconds ago reads as one minute ago; a
        // missing date clears the field.
        binding.date.text = item.lastMessageDate?.let {
            DateUtils.getRelativeTimeSpanString(it.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
        }
        // The count text is always written, but the badge shows only for a positive count; the
        // background is reset to transparent so recycled rows lose the unread highlight.
        binding.unreadCount.text = unread.toString()
        binding.unreadCount.visibility = if (unread > 0) View.VISIBLE else View.GONE
        binding.root.setBackgroundColor(if (unread > 0) unreadBackgroundColor else Color.TRANSPARENT)
        // The listener is replaced on every bind so it carries the current item.
        binding.root.setOnClickListener(unnamed.ClickRouter(6, this, item))
    }
}
