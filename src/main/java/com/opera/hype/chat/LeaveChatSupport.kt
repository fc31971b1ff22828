package com.opera.hype.chat

import unnamed.AccountProvider
import unnamed.User

// The names LeaveChatCoroutine calls, over the ChatDao/AccountProvider members that do the work.

/** A chat the user is in (status ACTIVE, set once the chat is joined). */
internal val ChatInfo.ChatStatus.isPresent: Boolean get() = this == ChatInfo.ChatStatus.ACTIVE

internal suspend fun ChatDao.deleteChat(chatId: String) = deleteChatByChatId(chatId)

internal suspend fun ChatDao.updateStatus(chatId: String, status: ChatInfo.ChatStatus) = setChatStatus(chatId, status)

internal suspend fun ChatDao.removeMember(chatId: String, userId: String) = removeChatMember(chatId, userId)

/** Joined is the chat's status: ACTIVE when joined, NONE when not. */
internal suspend fun ChatDao.setJoined(chatId: String, joined: Boolean) =
    setChatStatus(chatId, if (joined) ChatInfo.ChatStatus.ACTIVE else ChatInfo.ChatStatus.NONE)

/** The account's own user, once known. */
internal suspend fun AccountProvider.getCurrentUser(): User? = awaitIdentity()
