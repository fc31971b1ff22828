package unnamed

import com.opera.hype.friend.protocol.Friendship

class SentRequestFailureCoroutine(
    val repository: UserChatRepository,
    val request: Friendship.Request,
) {
    /**
     * Marks the stored request, keyed by its rouletteId, as FAILED.
     */
    suspend operator fun invoke() {
        repository.requestStore.updateStatus(request.args.rouletteId, Outcome.FAILED)
    }
}
