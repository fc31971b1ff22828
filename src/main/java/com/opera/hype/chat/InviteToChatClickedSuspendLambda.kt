/*
 * Suspend block that finishes the invite screen. With an existing chat id it sends a MUC invite
 * for the selected users; otherwise it gets or creates a chat. Either way it then asks the view
 * model to open that chat.
 */
package com.opera.hype.chat

import com.opera.hype.chat.protocol.MucInvite
import kotlinx.coroutines.CoroutineScope
import com.opera.hype.chat.ChatUser

internal class InviteToChatClickedSuspendLambda(
    private val viewModel: InviteToChatViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val users: List<ChatUser> = viewModel.selectedUsers.value
        val chatId: String? = viewModel.chatId
        val chatManager: ChatManager = viewModel.chatManager
        if (chatId != null) {
            // Existing group chat: invite the selected users into it.
            val userIds: List<String> = users.map { it.id }
            val invite = MucInvite(chatId, userIds)
            chatManager.mucManager.requests.send(invite)
            viewModel.openChat(InviteToChatViewModel.Action.OpenChat(chatId))
        } else {
            val chat: ChatInfo
            // Exactly one user means a direct chat; any other size, including an empty selection,
            // goes to group creation.
            if (users.size == 1) {
                chat = chatManager.getOrCreateChat(users[0])
            } else {
                chat = chatManager.createGroupChat(users)
            }
            viewModel.openChat(InviteToChatViewModel.Action.OpenChat(chat.chatId))
        }
    }
}
