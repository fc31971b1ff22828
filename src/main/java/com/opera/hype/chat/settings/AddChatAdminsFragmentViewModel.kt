package com.opera.hype.chat.settings

import androidx.lifecycle.viewModelScope
import com.opera.hype.chat.ChatPermissions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AccountProvider
import unnamed.HistoryLoader
import unnamed.PickUsersViewModel
import unnamed.SelectableUser
import unnamed.SelectionDetails
import unnamed.fy1
import unnamed.pa8
import unnamed.tq8

class AddChatAdminsViewModel(
    state: pa8,
    accountProvider: AccountProvider,
    private val chatPermissions: ChatPermissions,
    private val adminSuggestionsFlowProducer: HistoryLoader,
) : PickUsersViewModel() {

    /**
     * Throws if the saved state has no "chatId".
     */
    val chatId: String = state.b<String>("chatId")!!

    /**
     * Users already holding any role in the chat are hidden from the picker; a null permissions
     * object excludes nobody.
     */
    override fun makeExcludedUserIdsFlow(): Flow<Collection<String>> =
        permissionObjects.map { it?.rolesByUser?.keys ?: emptyList() }

    override fun suggestedUsers(prefix: String?): Flow<List<SelectableUser>> =
        adminSuggestionsFlowProducer.produce(chatId, prefix ?: "")

    /**
     * Null until the first permissions object arrives, so no user is excluded until then.
     */
    private val permissionObjects =
        fy1.k(chatPermissions.observePermissions(chatId)).stateIn(viewModelScope, tq8.a.a, null)

    val refreshTrigger = MutableStateFlow<Int>(0)

    // Requires a selection, the add-admins permission and a zero refresh counter
    val isAddButtonEnabled = fy1.k(
        combine(
            selectedUsers,
            fy1.k(
                fy1.k(accountProvider.observeAccount().map { it?.id })
                    .stateIn(viewModelScope, tq8.a.a, null)
                    .flatMapLatest { userId -> chatPermissions.resolveObservable(userId, chatId) }
            ).stateIn(viewModelScope, tq8.a.a, null),
            refreshTrigger
        ) { selected, permissions, refreshCount ->
            selected.isNotEmpty() &&
                permissions?.contains(ChatPermissions.addAdminsPermission) == true &&
                refreshCount == 0
        }
    ).stateIn(viewModelScope, tq8.a.a, false)

    fun addAdmins(userIds: List<String>) {
        viewModelScope.launch {
            val error = chatPermissions.changeAdmins(chatId, userIds, emptyList()).error
            sendEvent(
                when {
                    error == null -> AddChatAdminsEvent.NoError
                    // A 500 status shows a generic message instead of the server error; any other
                    // error is shown as received.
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
        data class ShowErrorMessage(val message: SelectionDetails) : AddChatAdminsEvent()
    }
}
