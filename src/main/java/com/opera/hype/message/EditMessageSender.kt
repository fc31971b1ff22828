/*
 * Updates a message's text locally through the DAO and then sends an edit action message with the
 * new text. The local update runs first, and the message is sent only when the DAO reports a
 * positive count.
 */
package com.opera.hype.message

import com.opera.hype.chat.ChatDao
import com.opera.hype.chat.protocol.ActionMessageArgs
import com.opera.hype.chat.protocol.OutMessage
import unnamed.AccountProvider
import unnamed.RequestExecutor as CommandSender
import unnamed.DebugAssert
import unnamed.Sequences
import java.util.Date

class EditMessageSender(
    private val accountProvider: AccountProvider,
    private val chatDao: ChatDao,
    private val sequences: Sequences,
    private val commandSender: CommandSender
) {

    suspend fun edit(message: ChatMessage, text: String) {
        DebugAssert
        // Stops silently when no account is available.
        val myself = accountProvider.awaitAccount() ?: return

        // The edit is stamped with the current time and the editor's account id.
        val updatedCount = chatDao.editMessage(
            message.messageId, text, Date(), myself.id
        )
        if (updatedCount <= 0) // update nothing, no longer to send
            return

        commandSender.execute(
            OutMessage(
                ActionMessageArgs.Edit(
                    message.messageId,
                    message.chatId,
                    text,
                    sequences.queryWithKey(myself.id, message.chatId)
                )
            )
        )
    }
}
