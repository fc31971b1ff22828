package unnamed

/** What the user actions bar of a one-on-one chat does with the peer. */
class ActionsViewModel(private val userManager: UserManager) {
    suspend fun block(userId: String) = userManager.blockUser(userId)

    /** Sends the friend request to [userId] (UserManager.requestUser). */
    fun addFriend(userId: String) = userManager.requestUser(userId)
}
