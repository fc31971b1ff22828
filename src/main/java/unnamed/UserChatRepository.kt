package unnamed

import com.opera.hype.chat.ChatManager
import com.opera.hype.friend.protocol.Friendship
import java.util.Date
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import com.opera.hype.net.Requests
import kotlinx.coroutines.launch

class UserChatRepository(
    val mainScope: CoroutineScope,
    val dao: FriendRequestNotifier,
    val requests: Requests,
    val accountProvider: AccountProvider,
    lazyUserManager: Lazy<UserManager>,
    lazyChatManager: Lazy<ChatManager>
) {

    /**
     * Resolved on first access rather than at construction, so building this repository never
     * creates either manager.
     */
    private val userManager: UserManager by lazyUserManager
    private val chatManager: ChatManager by lazyChatManager

    /**
     * Asks the partner of the roulette [rouletteId] for friendship (`roulette_friendship_request`).
     * The stored request, keyed by the roulette, is PENDING until the server confirms; a failed
     * send marks it FAILED so it can be asked again.
     */
    fun sendFriendRequest(rouletteId: String) {
        mainScope.launch {
            val me = accountProvider.awaitAccount()?.id ?: return@launch
            dao.insertRequest(FriendRequestStatus(from = me, to = rouletteId))
            val result = requests.send(Friendship.Request(Friendship.Args(rouletteId))).awaitResult()
            if (!result.isSuccess) {
                dao.updateRequestStatus(rouletteId, FriendRequestStatus.Outcome.FAILED, Date())
            }
        }
    }
}
