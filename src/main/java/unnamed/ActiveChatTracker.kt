package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

/**
 * Which chats are on screen now. A chat screen reports itself open on resume and closed on pause;
 * the same chat may be shown by more than one screen at a time, so each chat is counted.
 */
class ActiveChatTracker {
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
    }

    fun onChatClosed(chatId: String) {
        openCounts.update { counts ->
            val count = counts[chatId] ?: return@update counts
            if (count <= 1) counts - chatId else counts + (chatId to count - 1)
        }
    }
}
