package com.opera.hype.chat

import androidx.recyclerview.widget.DiffUtil

internal class ChatItemDiffCallback : DiffUtil.ItemCallback<ChatListItem>() {

    /**
     * Compares whole items for equality.
     */
    override fun areContentsTheSame(oldItem: ChatListItem, newItem: ChatListItem) =
        oldItem == newItem

    /**
     * Same-kind HypeUser or AccountContact items match by id even when other fields differ. Any
     * other pair needs full equality.
     */
    override fun areItemsTheSame(oldItem: ChatListItem, newItem: ChatListItem): Boolean {
        var old: Any? = oldItem
        var new: Any? = newItem

        // Items of the same kind are compared by the id of their underlying entry
        if (old is ChatListItem.HypeUser && new is ChatListItem.HypeUser) {
            old = old.userWithContact.user.id
            new = new.userWithContact.user.id
        } else if (old is ChatListItem.AccountContact && new is ChatListItem.AccountContact) {
            old = old.user.id
            new = new.user.id
        }

        return old == new
    }
}
