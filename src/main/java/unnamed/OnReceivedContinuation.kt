package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body run by [FriendRequestActions] when a friend request is received.
 */
fun onReceivedBlock(
  actions: FriendRequestActions,
  requestId: String
): suspend CoroutineScope.() -> Unit = block@{
  // Stops silently when there is no chat info or the user is unknown; notifies only when both
  // exist.
  val chatInfo = actions.accountProvider.getChatInfo() ?: return@block
  val user = actions.userManager.dao.getUser(requestId) ?: return@block
  actions.notifier.notify(FriendRequestStatus(user.id, chatInfo.id))
}
