/*
 * Builds the admin list for one chat: the account id feeds a permission lookup for the chat, and
 * the lookup's per-user role map becomes admin items. Each stage uses flatMapLatest, so a newer
 * upstream value cancels unfinished work for the older one. distinctUntilChanged then drops
 * repeated results.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.opera.hype.chat.ChatPermissions
import com.opera.hype.chat.ChatInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AdminListViewModel(
    savedStateHandle: SavedStateHandle,
    val userManager: UserManager,
    val chatPermissions: ChatPermissions,
    accountProvider: AccountProvider
) : ActionViewModel<AdminListViewModel.Effect>() {

    /**
     * Throws at construction if the saved state has no chatId entry.
     */
    val chatId: String = savedStateHandle["chatId"]!!
    /**
     * Starts eagerly with null; members are resolved once the account id is known.
     */
    private val userId = accountProvider.accountState.map { it?.id }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val chatMembers: Flow<PermissionsState> = userId.filterNotNull().flatMapLatest {
        chatPermissions.resolve(it, chatId)
    }.distinctUntilChanged()

    /**
     * Loading runs inside a flow so each new permissions state restarts it; a null role map yields
     * an empty list.
     */
    val adminList: Flow<List<AdminListAdapter.Item>> = chatMembers.flatMapLatest {
        flow { emit(loadAdmins(it.permissionObject?.rolesByUser)) }
    }.distinctUntilChanged()

    private suspend fun loadAdmins(participants: Map<String, Set<PermissionRole>>?): List<AdminListAdapter.Item.Admin> {
        if (participants == null) return emptyList()
        val admins = mutableListOf<AdminListAdapter.Item.Admin>()
        participants.entries.forEach {
            // Users with an empty role set are not admins and are skipped, as are users for whom
            // ensureKnownUser returns null.
            if (it.value.isEmpty()) return@forEach
            val userInfo = userManager.ensureKnownUser(it.key, UserPresentationFetcher.SkipPolicy.EXISTS_ANY) ?: return@forEach
            // Takes only the current contact snapshot; if there is none, the item wraps the user
            // with a null contact.
            val userWithContact = userManager.dao.observeUserWithContact(userInfo.id).first()
            admins.add(AdminListAdapter.Item.Admin(userWithContact ?: UserWithContact(userInfo, null), it.value))
        }
        return admins
    }

    sealed class Effect {
        data class ShowErrorMessage(val message: Translatable) : Effect()
    }
}
