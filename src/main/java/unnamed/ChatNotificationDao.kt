package unnamed

import com.opera.hype.chat.Chat

/** Stores the chats' notification settings (`chats.notifications`). */
interface ChatNotificationDao {
    /** Applies each setting to its chat; returns the settings that changed a stored chat. */
    suspend fun applyChatSettings(settings: List<Chat.Setting>): List<Chat.Setting>
}
