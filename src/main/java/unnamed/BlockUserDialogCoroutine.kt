package unnamed

internal suspend fun BlockUserDialogCoroutine(fragment: ChatWithStrangerActionsFragment) {
    val statsEvents3 = fragment.statsManager
    // The event holder is null here, so this read throws a NullPointerException
    statsEvents3.track((null as StatsEvent.Chat.BlockUser?)!!.event)
    val userToBlock = fragment.userManager
    // The cast throws if the user id value is null or not a String.
    val targetUserId = fragment.userId.value as String
    userToBlock.blockUser(targetUserId)
}
