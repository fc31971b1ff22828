/*
 * Joins the view model's chat through its join use case, passing null for the other two arguments,
 * and has the view model show the join error toast when the join returns null.
 */
package com.opera.hype.chat

import kotlinx.coroutines.CoroutineScope

class ActionButtonClickedAction(
    private val viewModel: SettingsChatDetailsViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val result = viewModel.joinChatUseCase.joinChat(viewModel.chatId, null, null)
        if (result == null) {
            viewModel.sendEvent(SettingsChatDetailsViewModel.Event.SHOW_JOIN_CHAT_ERROR_TOAST)
        }
    }
}
