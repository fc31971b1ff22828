/*
 * When invoked, marks the sent request as failed at the current time, keyed by its args'
 * rouletteId. Args of another type throw ClassCastException.
 */
package unnamed

import com.opera.hype.friend.protocol.Friendship
import java.util.Date

internal class SentRequestFailureCoroutine(
    val repository: UserChatRepository,
    val request: Friendship.Request,
) {
    suspend operator fun invoke() {
        repository.dao.updateRequestStatus((request.args as Friendship.Args).rouletteId, FriendRequestStatus.Outcome.FAILED, Date())
    }
}
