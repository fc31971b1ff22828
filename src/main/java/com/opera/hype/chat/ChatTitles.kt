package com.opera.hype.chat

import unnamed.User
import unnamed.UserWithContact

fun getChatTitle(
    chat: ChatInfo,
    chatWithUser: UserWithContact?,
    chatMembers: List<User>?
): String = when (chat.chatType) {
    // The user's display name is used only when their name is not blank. Otherwise the title is
    // empty.
    ChatType.CHANNEL, ChatType.ONE_ON_ONE -> chat.clubImage?.title
        ?: chatWithUser?.user?.name?.takeUnless { it.isBlank() }?.let { chatWithUser.getDisplayName(false) }
        ?: ""
    ChatType.GROUP -> chat.clubImage?.title ?: chatMembers?.let { joinUserNames(it) }?.let {
        // Titles longer than 30 characters are cut, so a 40-character list becomes 30 characters
        // plus "...".
        if (it.length <= 30) it else it.substring(0, 30) + "..."
    } ?: ""
    else -> chat.clubImage?.title ?: ""
}

fun joinUserNames(users: List<User>): String {
    // Placeholder users (no id) are left out of the title entirely.
    val activeUsers = users.filter { !it.isPlaceholder }
    // Any active user without a name makes the joined title unusable
    if (!activeUsers.all { !it.name.isNullOrBlank() }) return ""
    return activeUsers.joinToString(separator = ", ") { it.displayName() }
}
