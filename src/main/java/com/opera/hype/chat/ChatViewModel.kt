package com.opera.hype.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageItem
import com.opera.hype.permission.GlobalPermissions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import unnamed.BaseViewModel
import unnamed.UiActionListener
import unnamed.UserManager

/**
 * The state one chat screen shares between its parts: the messages selected in the list (shown by
 * the context menu), the message the list is focused on, and the actions the context menu asks the
 * message list to carry out (through [listeners]).
 */
class ChatViewModel(
    savedStateHandle: SavedStateHandle,
    private val userManager: UserManager,
    private val chatManager: ChatManager,
    private val globalPermissions: GlobalPermissions,
) : BaseViewModel() {

    /** The chat's id, from the arguments of the chat screen. */
    val chatId: String = checkNotNull(savedStateHandle.get<String>("chatId")) { "chatId argument missing" }

    sealed class Action {
        /** Drop the selection of the message list. */
        object ClearSelection : Action()

        /** Reply to the given message from the chat input. */
        data class Reply(val message: MessageItem) : Action()
    }

    /** The selected messages; null while nothing is selected. */
    val selectedMessages = MutableStateFlow<List<MessageItem>?>(null)

    /** The message the list is focused on (scrolled to and highlighted); null for none. */
    val focusedMessage = MutableStateFlow<ChatMessage.MessageId?>(null)

    /** Receive the actions from [onAction]; the message list registers one while its view exists. */
    val listeners = ArrayList<UiActionListener<Action>>()

    /** The chat's access mode; null until the chat row is read. */
    private val accessMode: StateFlow<ChatInfo.ChatInputAccessMode?> =
        chatManager.observeChat(chatId).map { it?.mode }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** A reply is a message sent to the chat, so a read-only chat takes none. */
    val canReply: Boolean
        get() = accessMode.value != ChatInfo.ChatInputAccessMode.READ_ONLY

    fun onAction(action: Action) {
        if (action is Action.ClearSelection) selectedMessages.value = null
        // A copy, so a listener may unregister while the action is handed out.
        for (listener in ArrayList(listeners)) listener.accept(action)
    }
}
