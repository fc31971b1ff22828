/*
 * Tracks the BlockUser stats event, then has the fragment's view model block the fragment's user.
 */
package unnamed

internal suspend fun BlockUserDialogCoroutine(fragment: BlockUserActionsFragment) {
    val statsManager = fragment.statsManager
    statsManager.track(StatsEvent.Chat.BlockUser)
    val userToBlock = fragment.viewModel
    val targetUserId = fragment.userId
    userToBlock.block(targetUserId)
}
