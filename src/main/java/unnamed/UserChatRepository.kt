package unnamed

import com.opera.hype.chat.ChatManager
import dagger.Lazy as LazyProvider
import kotlinx.coroutines.CoroutineScope
import com.opera.hype.net.Requests

class UserChatRepository(
    val mainScope: CoroutineScope,
    val dao: FriendRequestNotifier,
    val requests: Requests,
    val accountProvider: AccountProvider,
    lazyUserManager: LazyProvider<UserManager>,
    lazyChatManager: LazyProvider<ChatManager>
) {

    /**
     * Resolved on first access rather than at construction, so building this repository never
     * creates either manager.
     */
    private val userManager: UserManager by lazyUserManager
    private val chatManager: ChatManager by lazyChatManager
}
