/*
 * Lets the user pick chat members to make admins, hiding users who already hold a role in the chat
 * and enabling the add action only when the current account may change permissions. Suggestions
 * come from the history loader for this chat and the search query. The chat's permission object
 * and the account's resolved permissions are kept as eagerly started state flows. addAdmins sends
 * the change and reports the outcome as an event.
 */
package com.opera.hype.chat.settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.opera.hype.chat.ChatPermissions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AccountProvider
import unnamed.HistoryLoader
import unnamed.PickUsersViewModel
import unnamed.SelectableUser
import unnamed.SelectionDetails
import unnamed.Translatable

class AddChatAdminsViewModel(
    state: SavedStateHandle,
    accountProvider: AccountProvider,
    private val chatPermissions: ChatPermissions,
    private val adminSuggestionsFlowProducer: HistoryLoader,
) : PickUsersViewModel() {

    /**
     * Read from saved state under "chatId"; construction throws a null-pointer exception if the
     * argument is absent.
     */
    val chatId: String = state.get<String>("chatId")!!

    /**
     * Users listed in the chat's roles-by-user map are left out; while the permission object is
     * still null, the empty list excludes nobody.
     */
    override fun excludedUserIds(): Flow<Collection<String>> =
        permissionObjects.map { it?.rolesByUser?.keys ?: emptyList() }

    /**
     * A null query is passed on as an empty string.
     */
    override fun selectableUsers(query: String?): Flow<List<SelectableUser>> =
        adminSuggestionsFlowProducer.produce(chatId, query ?: "")

    /**
     * Started eagerly with null as the first value, so it is collected even before anything
     * subscribes.
     */
    private val permissionObjects =
        chatPermissions.observePermissions(chatId).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val refreshTrigger = MutableStateFlow<Int>(0)

    // Requires a selection, the add-admins permission and a zero refresh counter
    val isAddButtonEnabled = combine(
        selectedUsers,
        accountProvider.accountState.map { it?.id }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
            .flatMapLatest { userId -> if (userId == null) flowOf(null) else chatPermissions.resolve(userId, chatId) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null),
        refreshTrigger
    ) { selected, permissions, refreshCount ->
        // Making admins is a change of the chat's permissions.
        selected.isNotEmpty() &&
            permissions?.permissions?.contains(ChatPermissions.changePermissions) == true &&
            refreshCount == 0
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun addAdmins(userIds: List<String>) {
        viewModelScope.launch {
            // Passes the chosen users with an empty second list, and only the error of the result
            // is inspected.
            val error = chatPermissions.changeAdmins(chatId, userIds, emptyList()).error
            sendEvent(
                when {
                    error == null -> AddChatAdminsEvent.NoError
                    // A status code of 500 is replaced by a generic string resource, while any
                    // other error is shown as its own message.
                    error.statusCode == 500 -> AddChatAdminsEvent.ShowErrorMessage(
                        SelectionDetails.Text.Resource(com.opera.app.sports.R.string.hype_something_went_wrong)
                    )
                    else -> AddChatAdminsEvent.ShowErrorMessage(error)
                }
            )
        }
    }

    sealed class AddChatAdminsEvent : PickUsersViewModel.Event {
        object NoError : AddChatAdminsEvent()
        data class ShowErrorMessage(val message: Translatable) : AddChatAdminsEvent()
    }
}
