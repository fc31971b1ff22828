package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

class UserStateViewModel(
    private val userManager: UserManager,
) : BaseViewModel() {
    /**
     * Eagerly collects from creation; replay 0 gives late subscribers only later values.
     */
    val userState: SharedFlow<UserState> = userManager.dao.flow
        .shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    /** The users of the chat this account knows, less itself: the friends one can pick. */
    val contactsWithOpera: Flow<List<UserWithContact>> = userManager.allUsers
        .map { users -> users.filter { !it.isMe }.map { UserWithContact(it, null) } }

    /** Befriends the user picked for [slot] (saved and asked for its details, as UserManager does for new friends). */
    fun addFriend(userId: String, slot: Int) = userManager.requestUser(userId)
}
