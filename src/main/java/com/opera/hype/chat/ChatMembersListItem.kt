/*
 * Row kinds of the chat members list, and the adapter maps each one to its own layout.
 */
package com.opera.hype.chat

import androidx.annotation.ColorInt
import unnamed.User

sealed class ChatMembersListItem {
    data class Header(val count: Int, @ColorInt val color: Int) : ChatMembersListItem()
    data class Member(val user: User) : ChatMembersListItem()
    object ADD_MEMBER : ChatMembersListItem()
}
