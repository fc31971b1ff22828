package unnamed

import com.opera.hype.chat.Chat
import com.opera.hype.chat.ChatInfo
import kotlinx.coroutines.flow.Flow

/** Stores the chats' notification settings (`chats.notifications`). */
interface ChatNotificationDao {
    /** Applies each setting to its chat; returns the settings that changed a stored chat. */
    suspend fun applyChatSettings(settings: List<Chat.Setting>): List<Chat.Setting>

    /** The server-hosted chats (mucs) whose notifications are not "all messages", once each; then it ends. */
    fun observeMutedChats(): Flow<ChatInfo.ChatIdEntry>
}
