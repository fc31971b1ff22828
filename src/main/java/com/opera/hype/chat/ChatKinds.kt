package com.opera.hype.chat

/*
 * Chat and user kinds the view models test for but that no id in this client names: ChatType.detect
 * knows no bookmark or lightning ids, and no user id marks a post author, so no id is one of them.
 */

fun ChatInfo.ChatCompanion.isMemoryBookmark(chatId: String): Boolean = false

fun ChatInfo.ChatCompanion.isRootBookmark(chatId: String): Boolean = false

fun ChatInfo.ChatCompanion.isLightning(chatId: String): Boolean = false

fun ChatInfo.ChatCompanion.isPostAuthorId(userId: String): Boolean = false
