package com.opera.hype.chat

/*
 * Chat kinds the view models test for but that no chat id in this client names: ChatType.detect
 * knows no bookmark or lightning ids, so no id is one of them.
 */

fun ChatInfo.ChatCompanion.isMemoryBookmark(chatId: String): Boolean = false

fun ChatInfo.ChatCompanion.isRootBookmark(chatId: String): Boolean = false

fun ChatInfo.ChatCompanion.isLightning(chatId: String): Boolean = false
