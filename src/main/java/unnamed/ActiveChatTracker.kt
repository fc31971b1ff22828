package unnamed

import com.opera.hype.chat.ChatIdFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

/**
 * Which chats are on screen now. A chat screen reports itself open on resume and closed on pause;
 * the same chat may be shown by more than one screen at a time, so each chat is counted. The chat
 * opened last is also [openChat]'s chat (the notification trigger and the history
 * updater take the ChatIdFilter as their "activeChatTracker"): its incoming messages are stored as
 * read and not notified.
 */
class ActiveChatTracker(private val openChat: ChatIdFilter) {
    private val openCounts = MutableStateFlow<Map<String, Int>>(emptyMap())

    /**
     * The id of each chat as it becomes open. A new collector first gets the chats open at that
     * moment.
     */
    val activeChats: Flow<String> = flow {
        var seen = emptySet<String>()
        openCounts.collect { counts ->
            val open = counts.keys
            for (chatId in open - seen) {
                emit(chatId)
            }
            seen = open
        }
    }

    fun onChatOpened(chatId: String) {
        openCounts.update { it + (chatId to (it[chatId] ?: 0) + 1) }
        openChat.chatIdState.value = chatId
    }

    fun onChatClosed(chatId: String) {
        openCounts.update { counts ->
            val count = counts[chatId] ?: return@update counts
            if (count <= 1) counts - chatId else counts + (chatId to count - 1)
        }
        if (chatId !in openCounts.value) openChat.chatIdState.compareAndSet(chatId, null)
    }
}
