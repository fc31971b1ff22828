/*
 * Works out from the chat id whether a chat is special, and picks the colour flow the chat screen
 * should use.
 */
package com.opera.hype.chat

import android.graphics.Color
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import unnamed.BaseViewModel

class ChatThemeViewModel(
        savedStateHandle: SavedStateHandle,
        chatColors: ChatColorPalette
) : BaseViewModel() {
    val isSpecialChat: Boolean
    val isRegularChat: Boolean
    val chatColor: Flow<Int>

    init {
        val chatId = savedStateHandle.get<String>("chatId")!!
        // Only the two prefixes matter: "Bo42" is special, while "Xy42" is regular.
        isSpecialChat = chatId.startsWith("Di") || chatId.startsWith("Bo")
        isRegularChat = !isSpecialChat
        // Special chats get a single transparent value instead of the palette's per-chat flow.
        chatColor =
                if (isSpecialChat) flowOf(Color.TRANSPARENT)
                else chatColors.chatColorFlow(chatId)
    }
}
