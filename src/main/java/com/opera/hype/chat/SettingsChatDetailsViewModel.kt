package com.opera.hype.chat

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.opera.app.sports.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.ContactManager
import unnamed.UiActionListener

/**
 * The details block at the top of the chat settings. For a chat one joins (club, channel, ...):
 * whether the user has joined it, with a join button while not. For a one-on-one chat:
 * the contact state that ObserveUserContinuation puts in [contactDetails].
 * Requires "chatId" in saved state.
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class SettingsChatDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    chatManager: ChatManager,
    val joinChatUseCase: JoinChatUseCase,
    val contactsManager: ContactManager,
) : BaseViewModel() {

    val chatId: String = savedStateHandle.get<String>("chatId")!!

    val uiState = MutableStateFlow(SettingsChatDetailsDefaults.defaultUiState)

    val contactDetails = MutableStateFlow<ContactDetailsState?>(null)

    /** What the details block shows: the contact state once known, else the chat's join state. */
    val details: Flow<UiState> = combine(uiState, contactDetails) { chat, contact ->
        contact?.let { UiState(it.actionResId, it.description, 0, it.statusResId, it.statusIconResId) } ?: chat
    }

    /** The string resources of errors to show; the screen toasts them. */
    val errors = ArrayList<UiActionListener<Int>>()

    init {
        chatManager.observeChat(chatId).filterNotNull().onEach { chat ->
            val joinable = chat.type.isPublic
            val joined = chat.status == ChatInfo.ChatStatus.ACTIVE
            uiState.value = UiState(
                actionResId = if (joinable && !joined) R.string.hype_settings_join_club else 0,
                statusResId = when {
                    !joinable -> 0
                    joined -> R.string.hype_you_have_joined_this_chat
                    else -> R.string.hype_you_have_not_joined_this_chat
                },
                statusIconResId = if (joinable && joined) R.drawable.hype_ic_check else 0,
            )
        }.launchIn(viewModelScope)
        // A one-to-one chat shows its peer's contact state instead.
        chatManager.observeChatDetails(chatId).map { it?.peer()?.id }.distinctUntilChanged().filterNotNull()
            .flatMapLatest { contactsManager.database.getSettingsDao().observeUserWithContact(it) }
            .onEach { ObserveUserContinuation(this)(it) }.launchIn(viewModelScope)
    }

    /** A tap on the details runs their action: joining the chat while the join button shows. */
    fun onChatDetailsClicked() {
        if (uiState.value.actionResId != R.string.hype_settings_join_club) return
        viewModelScope.launch { ActionButtonClickedAction(this@SettingsChatDetailsViewModel)(this) }
    }

    fun sendEvent(event: Event) {
        for (listener in ArrayList(errors)) listener.accept(event.messageResId)
    }

    enum class Event(@StringRes val messageResId: Int) {
        SHOW_JOIN_CHAT_ERROR_TOAST(R.string.hype_join_chat_error),
    }

    /**
     * Literal [description] wins over [descriptionResId]; a resource id of 0 means none (the view
     * is hidden).
     */
    data class UiState(
        @StringRes val actionResId: Int = 0,
        val description: String = "",
        @StringRes val descriptionResId: Int = 0,
        @StringRes val statusResId: Int = 0,
        val statusIconResId: Int = 0,
    )

    /** The contact state of the other user of a one-on-one chat. */
    data class ContactDetailsState(
        @StringRes val actionResId: Int,
        val description: String,
        @StringRes val statusResId: Int,
        val statusIconResId: Int,
    )
}
