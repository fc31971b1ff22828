package unnamed

import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

/**
 * An incoming friend request: its confirm dialog's positive button ([DialogClickListener2])
 * accepts the request from [FriendRequestViewModel.source].
 */
class FriendRequestFragment : BaseFragment() {
    @Inject
    lateinit var statsManager: StatsManager

    val viewModel: FriendRequestViewModel by viewModels()
}

/** The request shown: who sent it ("source"), and what accepting it runs on. */
class FriendRequestViewModel(
    handle: SavedStateHandle,
    val friendRequestActions: FriendRequestActions,
) : ViewModel() {
    val source: String = handle.get<String>("source")!!
}

/** What answering a friend request needs: the scope it runs in and the user store. */
class FriendRequestActions(
    val scope: CoroutineScope,
    val userManager: UserManager,
)

/** Accepts the friend request from [from]: the sender is saved as a new friend. */
class FriendRequestTask(
    private val actions: FriendRequestActions,
    private val from: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = actions.userManager.saveNewFriends(listOf(from))
}
