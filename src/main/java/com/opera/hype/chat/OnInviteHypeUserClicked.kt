/*
 * Stops when there is no invite text, and otherwise gets or creates a one-on-one chat with userId
 * before sending StartUserInvite.
 */
package com.opera.hype.chat

class OnInviteHypeUserClicked(private val viewModel: ChatInviteViewModel, private val userId: String) {

    suspend fun invoke() {
        // With null text, no chat is created and no event is sent.
        val text = viewModel.getInviteLinkText() ?: return

        viewModel.chatManager.chatService.getOrCreateOneOnOneChat(userId, false)
        viewModel.sendAction(ChatInviteViewModel.StartUserInvite(userId, text))
    }
}
