package com.opera.hype.chat

import androidx.recyclerview.widget.o

internal class ChatItemDiffCallback : o.e<Any>() {

    /**
     * Compares whole items for equality. Any item that is not a ChatListItem throws
     * ClassCastException.
     */
    override fun a(oldItem: Any, newItem: Any) =
        (oldItem as ChatListItem) == (newItem as ChatListItem)

    /**
     * Same-kind HypeUser or AccountContact items match by id even when other fields differ. Any
     * other pair needs full equality.
     */
    override fun b(oldItem: Any, newItem: Any): Boolean {
        var old: Any? = oldItem as ChatListItem
        var new: Any? = newItem as ChatListItem

        // Items of the same kind are compared by the id of their underlying entry
        if (old is ChatListItem.HypeUser && new is ChatListItem.HypeUser) {
            old = old.entry.user.id
            new = new.entry.user.id
        } else if (old is ChatListItem.AccountContact && new is ChatListItem.AccountContact) {
            old = old.contact.id
            new = new.contact.id
        }

        return old == new
    }
}
