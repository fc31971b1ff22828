/*
 * Sealed set of chat list rows: a colored header, a user with contact, an account contact, or an
 * empty placeholder.
 */
package com.opera.hype.chat

import unnamed.ContactInfo
import unnamed.UserWithContact

sealed class ChatListItem {
    data class Header(val color: Int) : ChatListItem()
    data class HypeUser(val userWithContact: UserWithContact) : ChatListItem()
    data class AccountContact(val user: ContactInfo) : ChatListItem()
    object Empty : ChatListItem()
}
