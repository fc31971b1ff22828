package unnamed

import com.opera.hype.chat.ChatManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** How many messages [senderId] has in the chat [chatId], again on every change. */
fun ChatManager.observeUnreadCount(senderId: String, chatId: String): Flow<Int> =
    chatService.observeMessagesFrom(chatId, senderId).map { it.size }
