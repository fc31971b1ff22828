package unnamed

import kotlinx.coroutines.CoroutineScope

/** The befriend button of the stranger-chat actions bar: asks to add the chat's peer as a friend. */
class AddUserToFriendsCoroutine(
    private val fragment: BlockUserActionsFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.addFriend(fragment.userId)
    }
}
