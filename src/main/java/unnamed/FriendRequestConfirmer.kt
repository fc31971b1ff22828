/*
 * Confirms a friend request by saving the friend, queuing a ChatHistoryCopyJob for chats whose id
 * starts with "roulette", and then notifying the CONFIRMED status.
 */
package unnamed

import com.opera.hype.chat.ChatHistoryCopyJob

class FriendRequestConfirmer(
    private val actions: FriendRequestActions,
    private val friendId: String,
    private val chatId: String,
) {
    suspend fun confirm() {
        actions.userManager.saveNewFriends(listOf(friendId))
        if (chatId.startsWith("roulette")) {
            val historyCopier = actions.chatManager.historyCopier
            j68.a(historyCopier.database, ChatHistoryCopyJob(historyCopier, chatId, friendId, null))
        }
        actions.statusNotifier.notifyStatus(chatId, FriendRequest.FriendRequestStatus.CONFIRMED, friendId)
    }
}
