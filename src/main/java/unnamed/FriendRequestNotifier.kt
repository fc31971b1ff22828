/*
 * Declares the friend-request store. It has suspend writes that add a request or set its outcome
 * and update date. It has reads returning Flows of matching rows, filtered by recipient, sender or
 * chat id.
 */
package unnamed

import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * The `friend_requests` table (HypeDatabase.getPendingRequestDao()).
 */
interface FriendRequestNotifier {
    suspend fun insertRequest(request: FriendRequestStatus)
    suspend fun updateRequestStatusByTarget(id: String, state: FriendRequestStatus.Outcome, date: Date?, target: String): Int
    suspend fun updateRequestStatus(id: String, state: FriendRequestStatus.Outcome, date: Date?): Int
    fun getRequestsTo(to: String): Flow<List<FriendRequestStatus>>
    fun getRequestsFrom(from: String): Flow<List<FriendRequestStatus>>
    fun getRequest(chatId: String): Flow<FriendRequestStatus?>
    fun getIncomingRequest(chatId: String): Flow<FriendRequestStatus?>
}
