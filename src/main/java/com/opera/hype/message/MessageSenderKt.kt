/*
 * Small ChatDao and Sequences helpers used when sending messages.
 */
package com.opera.hype.message

import com.opera.hype.chat.ChatDao
import com.opera.hype.chat.ChatInfo
import unnamed.Sequences

/**
 * Yields the chat's first message id only for OLDEST ordering; other orders or unknown chats give
 * null.
 */
suspend inline fun ChatDao.getBeforeMessageId(chatId: String) =
    when (getChat(chatId)?.messageOrder) {
        ChatInfo.ChatOrder.OLDEST -> getFirstMessageInChat(chatId)?.id
        else -> null
    }

suspend inline fun Sequences.queryWithKey(key: String, suffix: String) = next(key + suffix)
