package unnamed

import kotlinx.coroutines.flow.Flow

/** Counts over the stored chats. */
interface ChatStatsDao {
    suspend fun countChats(): Int

    fun observeTotalUnreadCount(): Flow<Int>
}
