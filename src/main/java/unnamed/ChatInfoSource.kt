package unnamed

import com.opera.hype.chat.ChatInfo
import kotlinx.coroutines.flow.Flow

/**
 * Where a chat's row is read from (ChatManager, over the chat DAO).
 */
interface ChatInfoSource {
    fun observeChat(chatId: String): Flow<ChatInfo?>
}
