package unnamed

import kotlinx.coroutines.CoroutineScope

/** Sends the roulette partner [recipientId] a friend request through [requests]. */
class SendFriendRequestTask(
    private val requests: UserChatRepository,
    private val recipientId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        requests.sendFriendRequest(recipientId)
    }
}
