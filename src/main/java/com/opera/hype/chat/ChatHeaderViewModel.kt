/*
 * Exposes the details of one chat as LiveData for a chat header; the chat is picked by the
 * "chatId" saved-state argument.
 */
package com.opera.hype.chat

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import unnamed.ActionViewModel
import unnamed.ImageEditorConfig

class ChatHeaderViewModel(
    internal val context: Context,
    savedStateHandle: SavedStateHandle,
    internal val imageEditorConfig: ImageEditorConfig,
    internal val chatManager: ChatManager
) : ActionViewModel<ChatHeaderViewModel.ChatHeaderState>() {

    /**
     * The !! makes creation throw if the "chatId" argument is missing.
     */
    internal val chatId = savedStateHandle.get<String>("chatId")!!

    val state = chatManager.observeChatDetails(chatId).asLiveData()

    sealed class ChatHeaderState {
        object Idle : ChatHeaderState()
    }
}
