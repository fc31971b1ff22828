package unnamed

internal suspend fun BlockUserDialogCoroutine(fragment: BlockUserActionsFragment) {
    val statsEvents3 = fragment.statsManager
    statsEvents3.track(StatsEvent.Chat.BlockUser)
    val userToBlock = fragment.viewModel
    val targetUserId = fragment.userId
    userToBlock.block(targetUserId)
}
