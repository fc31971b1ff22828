/*
 * Sends a deletion for one chat message through the command executor. Chats that support history
 * get a direct delete command with a resolved id, and all others get a delete action message.
 * Nothing is sent unless an account is available.
 */
package com.opera.hype.message

import com.opera.hype.chat.ChatDao
import com.opera.hype.chat.protocol.ActionMessageArgs
import com.opera.hype.chat.protocol.OutMessage
import com.opera.hype.message.protocol.MessageDelete
import unnamed.Account
import unnamed.AccountProvider
import unnamed.RequestExecutor as CommandSender
import unnamed.DebugAssert
import unnamed.Sequences

class DeleteMessageSender(
    private val accountProvider: AccountProvider,
    private val chatDao: ChatDao,
    private val sequences: Sequences,
    private val commandSender: CommandSender
) {

    suspend fun delete(message: ChatMessage) {

        // Returns without sending anything when no account is available.
        val myself = accountProvider.awaitAccount() ?: return

        val isLocalChat = com.opera.hype.chat.ChatInfo.supportsHistory(message.chatId)
        // Ids without ':' are replaced by the server id
        val id = if (!message.messageId.id.contains(':')) message.serverId else message.messageId
        // Both conditions are needed. For example, a history chat message whose id has no ':' and
        // no server id falls back to the action message.
        if (isLocalChat && id != null) {
            commandSender.execute(
                MessageDelete(
                    MessageDelete.Args(
                        message.chatId,
                        id
                    )
                )
            )
        } else {
            if (id == null) {
                DebugAssert
            }
            sendDeleteMessage(message, myself)
        }
        chatDao.hasReaction(message.messageId, myself.id)
    }

    private suspend fun sendDeleteMessage(
        message: ChatMessage,
        account: Account
    ) {
        // The action message carries the value that sequences returns for this account and chat.
        commandSender.execute(
            OutMessage(
                ActionMessageArgs.Delete(
                    message.messageId,
                    message.chatId,
                    sequences.queryWithKey(account.id, message.chatId)
                )
            )
        )
    }
}
