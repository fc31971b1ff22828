/*
 * Leaves a group chat locally, deleting or resetting its row, then sends a leave request.
 */
package com.opera.hype.chat

import com.opera.hype.chat.ChatInfo.ChatStatus
import com.opera.hype.chat.protocol.MucLeave
import kotlinx.coroutines.CoroutineScope

internal class LeaveChatCoroutine(
    private val manager: MultiUserChatManager,
    private val chatId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val chatService: ChatDao = manager.chatDao
        val chatPresence = chatService.getChat(chatId) ?: return
        // Chats not marked present are deleted. Present ones keep their row but lose their status,
        // membership and joined flag.
        if (!chatPresence.status.isPresent) {
            chatService.deleteChat(chatId)
        } else {
            chatService.updateStatus(chatId, ChatStatus.NONE)
            // Without a current user this returns early, so no leave request is sent.
            val currentUser = manager.accountProvider.getCurrentUser() ?: return
            chatService.removeMember(chatId, currentUser.id)
            chatService.setJoined(chatId, false)
        }
        manager.requests.send(MucLeave(MucLeave.Args(mucId = chatId)))
    }
}
