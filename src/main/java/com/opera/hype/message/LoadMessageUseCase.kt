/*
 * Loads one chat message by its locator. It checks the local store first. For dialog chats only,
 * it then asks the server for that one message through HistoryFetch. The fetched content message
 * is passed to the message handler once its chat is ensured to exist. Every failed step returns
 * null rather than throwing.
 */
package com.opera.hype.message

import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.EnsureChatExistsUseCase
import com.opera.hype.chat.MessageRequestHandler
import com.opera.hype.chat.protocol.ContentMessageArgs
import com.opera.hype.history.protocol.HistoryFetch
import unnamed.RequestExecutor as CommandSender
import unnamed.awaitResult
import unnamed.toSenderRecord

class LoadMessageUseCase(
    private val dao: MessageLoader,
    private val commandSender: CommandSender,
    private val messageHandler: MessageRequestHandler,
    private val ensureChatExistsUseCase: EnsureChatExistsUseCase,
) {

    suspend fun loadMessage(locator: ChatMessage.MessageLocator): ChatMessage? {
        // Without a message id there is nothing to look up, either locally or remotely.
        val messageId = locator.messageId ?: return null
        val message = dao.fetchMessage(messageId)
        if (message != null) return message

        val chatId = locator.postChatId ?: return null
        // The remote fallback runs only for chat ids that ChatInfo.isDialog accepts; other chats
        // give null after a local miss.
        if (!ChatInfo.isDialog(chatId)) return null

        // Starting at messageId with offset 1 and inclusive true asks for just the entry at that
        // id.
        val fetchResult = commandSender
            .execute(
                HistoryFetch(
                    HistoryFetch.Args(
                        mucId = chatId,
                        start = messageId,
                        offset = 1,
                        inclusive = true,
                    )
                )
            ).awaitResult()
        val response = fetchResult.data
        if (!fetchResult.isSuccess || response == null) return null

        // An empty response or a non-content message returns null.
        val messageArgs = response.messages.firstOrNull() as? ContentMessageArgs ?: return null
        // Rejects a reply whose first message has a different effective server id, so an unrelated
        // message is never returned.
        if (messageArgs.effectiveServerId != messageId) return null

        val argsChatId = messageArgs.toSenderRecord()?.chatId ?: return null
        // The chat comes from the message's sender record, not from the locator; a null result
        // from ensureChatExists aborts the load.
        ensureChatExistsUseCase.ensureChatExists(argsChatId) ?: return null

        // A failed handling result, or data that is not a ChatMessage, yields null.
        return messageHandler.handleArgs(messageArgs, null)
            .takeIf { it.isSuccess }?.data as? ChatMessage
    }

}
