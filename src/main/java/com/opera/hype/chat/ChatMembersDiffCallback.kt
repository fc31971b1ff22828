/*
 * Tells ListAdapter which rows are the same entity and whether their contents changed.
 */
package com.opera.hype.chat

import androidx.recyclerview.widget.DiffUtil

class ChatMembersDiffCallback : DiffUtil.ItemCallback<ChatMembersListItem>() {
    override fun areItemsTheSame(oldItem: ChatMembersListItem, newItem: ChatMembersListItem): Boolean {
        // Members match by user id, so a renamed user updates its row in place, while other items
        // compare by equality.
        val old = if (oldItem is ChatMembersListItem.Member) oldItem.user.id else oldItem
        val new = if (newItem is ChatMembersListItem.Member) newItem.user.id else newItem
        return old == new
    }

    override fun areContentsTheSame(oldItem: ChatMembersListItem, newItem: ChatMembersListItem): Boolean {
        return oldItem == newItem
    }
}
