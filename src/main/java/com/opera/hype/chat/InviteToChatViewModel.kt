/*
 * Backs a screen for picking users to invite to a chat, supplying the searchable list of users and
 * the ids to leave out of it. The init block mirrors the base class's selectedUsers flow into two
 * read-only state flows: whether any user is picked and how many. The nested Flow and
 * FlowCollector classes are hand-written mappers, each passing a transformed copy of every list
 * its source emits to the downstream collector. Listeners registered in selectedUserIds receive
 * OpenChat actions through openChat.
 */
package com.opera.hype.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.opera.app.sports.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import unnamed.PickUsersViewModel
import unnamed.SelectableUser
import unnamed.SelectionDetails
import unnamed.UiActionListener
import unnamed.User
import unnamed.UserManager
import unnamed.UserWithContact

class InviteToChatViewModel(
    savedStateHandle: SavedStateHandle,
    private val userManager: UserManager,
    internal val chatManager: ChatManager,
) : PickUsersViewModel() {

    /**
     * This is read from saved state under "chatId". When it is absent it is null, and then no
     * users are excluded.
     */
    internal val chatId: String? = savedStateHandle["chatId"]

    private val hasSelectedUsers = MutableStateFlow(false)
    val hasSelectedUsersFlow = hasSelectedUsers.asStateFlow()

    private val selectedCount = MutableStateFlow(0)
    val selectedCountFlow = selectedCount.asStateFlow()

    /**
     * Each user becomes a SelectableUser. Details hold the contact's name and phone for the string
     * resource when a contact exists, and are null otherwise.
     */
    private class SelectableUsersCollector(
        private val downstream: FlowCollector<List<SelectableUser>>,
    ) : FlowCollector<List<UserWithContact>> {

        override suspend fun emit(value: List<UserWithContact>) {
            downstream.emit(value.map { userWithContact ->
                SelectableUser(
                    user = userWithContact.user,
                    details = userWithContact.contact?.let { SelectionDetails(R.string.hype_user_contact_details, listOf(it.name, it.phone)) }
                )
            })
        }
    }

    /**
     * Nothing is read from the source until collect is called, and each call starts its own
     * collection of the source.
     */
    private class SelectableUsersFlow(private val source: Flow<List<UserWithContact>>) : Flow<List<SelectableUser>> {

        override suspend fun collect(collector: FlowCollector<List<SelectableUser>>) {
            source.collect(SelectableUsersCollector(collector))
        }
    }

    private class ExcludedUserIdsCollector(
        private val downstream: FlowCollector<List<String>>,
    ) : FlowCollector<List<User>> {

        override suspend fun emit(value: List<User>) {
            downstream.emit(value.map { it.id })
        }
    }

    /**
     * Turns each emitted member list into member ids, so members with ids A and B emit ["A", "B"].
     */
    private class ExcludedUserIdsFlow(private val source: Flow<List<User>>) : Flow<List<String>> {

        override suspend fun collect(collector: FlowCollector<List<String>>) {
            source.collect(ExcludedUserIdsCollector(collector))
        }
    }

    /**
     * Both values are set in the same callback, so hasSelectedUsers is always equal to
     * selectedCount > 0. Collection lasts as long as viewModelScope.
     */
    init {
        selectedUsers
            .onEach { users ->
                hasSelectedUsers.value = users.isNotEmpty()
                selectedCount.value = users.size
            }
            .launchIn(viewModelScope)
    }

    /**
     * A null query observes all users, and any other query searches for it. Both branches attach a
     * null contact, so the details built by SelectableUsersCollector are always null here.
     */
    override fun selectableUsers(query: String?): Flow<List<SelectableUser>> = SelectableUsersFlow(
        if (query == null) {
            userManager.dao.observeUsers().map { users -> users.map { UserWithContact(it, null) } }
        } else {
            userManager.dao.searchUsers(query).map { users -> users.map { UserWithContact(it, null) } }
        }
    )

    /**
     * The chat's current members are excluded, updating as the member list changes.
     */
    override fun excludedUserIds(): Flow<List<String>> = when (chatId) {
        null -> flowOf(emptyList())
        else -> ExcludedUserIdsFlow(chatManager.chatService.observeMembers(chatId))
    }

    /** The screen's handlers of [Action]s, registered while its view exists. */
    val selectedUserIds = ArrayList<UiActionListener<Action>>()

    /** Asks the screen to open the chat (an invited group, or the new chat). */
    fun openChat(action: Action.OpenChat) = selectedUserIds.forEach { it.accept(action) }

    /**
     * These actions are subtypes of the base picker's action type.
     */
    sealed class Action : PickUsersViewModel.Action {

        data class OpenChat(val chatId: String) : Action()
    }
}
