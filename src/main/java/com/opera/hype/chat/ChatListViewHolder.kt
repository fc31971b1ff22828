package com.opera.hype.chat

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.opera.app.sports.R
import com.opera.hype.media.MediaNotificationFormatter
import unnamed.AvatarLoader
import unnamed.ChatListItemBinding
import unnamed.ChatListViewModel
import unnamed.RelativeDateFormatter as DateFormatter
import unnamed.ImageUrlBuilder as ImageLoader

class ChatListViewHolder(
        private val fragment: Fragment,
        private val chatManager: ChatManager,
        private val mediaHelper: MediaNotificationFormatter,
        private val avatarLoader: AvatarLoader,
        private val imageLoader: ImageLoader,
        private val relativeDateFormatter: DateFormatter,
        binding: ChatListItemBinding
) : ViewHolder(binding.root) {
    /**
     * Colors and strings are resolved once per holder from the item view's context, so binding a
     * row does no resource lookups.
     */
    private val unreadBackgroundColor = ContextCompat.getColor(binding.root.context, R.color.hype_chat_list_unread_background)
    private val textColor = ContextCompat.getColor(binding.root.context, R.color.hype_chat_list_text_color)
    private val readTextColor = ContextCompat.getColor(binding.root.context, R.color.hype_chat_list_read_message_text_color)
    private val failureTextColor = ContextCompat.getColor(binding.root.context, R.color.hype_chat_list_message_failure_text_color)
    private val failureMessage: String = binding.root.context.getString(R.string.hype_chat_list_message_failure)
    private val leftMessage: String = binding.root.context.getString(R.string.hype_roulette_match_left_message)
    /**
     * Scoped to the fragment, so every row holder shares the list screen's view model instead of
     * creating one each.
     */
    private val vm: ChatListViewModel by fragment.viewModels()
    val binding: ChatListItemBinding = binding
}
