/*
 * Pulls chat history pages from the server through the request executor, stores each page in the
 * message store and reports which message ids were handled and which were already saved. fetch
 * starts from a chat's stored id and logs failures, while fetchMessages and doFetchMessages throw
 * FetchException. doFetchMessages keeps requesting pages, each one starting at the last handled
 * id, until a page reaches a message the DAO already has. Every save keeps the caller's original
 * start as its anchor.
 */
package unnamed

import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.protocol.MessageArgs
import com.opera.hype.history.protocol.HistoryFetch
import com.opera.hype.message.ChatMessage.MessageId
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class HistoryFetcher(
    val commands: RequestExecutor,
    val saver: ChatMessageStore,
    val dao: HistoryDao
) {
    data class Result(
        val lastHandledMessageId: MessageId?,
        val lastSavedMessageId: MessageId?
    )

    /**
     * Fetches the page of [chatId]'s history that follows its newest stored message, once the list has shown
     * [position]. Chats without history, or without a stored server id yet, fetch nothing; a failed fetch ends here.
     */
    suspend fun fetch(chatId: String, position: Int) {
        /**
         * A position of zero or below means nothing has been shown yet.
         */
        if (position <= 0 || !ChatInfo.supportsHistory(chatId)) return
        val start = dao.lastMessageId(chatId) ?: return
        try {
            // One page of the message list (ChatMessagesViewModel's page size).
            fetchMessages(HistoryFetch.Args(mucId = chatId, start = start, offset = 40), fetchMore = true)
        } catch (e: FetchException) {
            "Chat/History/Fetcher".logger().d("Fetch after $start ended: $e")
        }
    }

    suspend fun fetchMessages(
        args: HistoryFetch.Args,
        fetchMore: Boolean
    ): Result = args.run {
        // The original start is passed as end, so that every recursive save stays anchored to it.
        calculateResult(mucId, doFetchMessages(args, start), fetchMore)
    }

    suspend fun calculateResult(
        mucId: String,
        messages: List<MessageArgs>,
        fetchMore: Boolean
    ): Result {
        val hasServerId = { it: MessageArgs -> it.effectiveServerId != null }
        // lastSavedMessageId is kept only when this batch contains the DAO's id, meaning the page
        // overlaps stored messages. Server ids of [a, null, c] give c when fetchMore is set and a
        // otherwise.
        return Result(
            lastSavedMessageId = dao.getLastMessageId(mucId, fetchMore)?.takeIf { messageId ->
                messages.any { it.effectiveServerId == messageId }
            },
            lastHandledMessageId = messages.run {
                if (fetchMore) lastOrNull(hasServerId) else firstOrNull(hasServerId)
            }?.effectiveServerId
        )
    }

    suspend fun doFetchMessages(
        args: HistoryFetch.Args,
        end: MessageId?
    ): List<MessageArgs> {
        "Chat/History/Fetcher".logger().d("Fetching: args=$args")
        val resSave = commands.execute(HistoryFetch(args)).awaitResult()
        "Chat/History/Fetcher".logger().d("Fetched: res=$resSave")
        when {
            !resSave.isSuccess || resSave.data == null ->
                throw FetchException.MissingResponseException

            resSave.data.messages.isEmpty() ->
                throw if (resSave.data.eof) {
                    FetchException.EndOfHistoryException
                } else {
                    FetchException.NoMessagesException
                }
        }
        // Throws if the coroutine was cancelled, so a cancelled fetch saves nothing.
        coroutineContext.ensureActive()

        val saveArgs = args.copy(start = end)
        "Chat/History/Fetcher".logger().d("Saving: args=$saveArgs, count=${resSave.data.messages.size}")
        saver.transactional(
            when {
                // With no anchor the chat is refreshed. A positive offset appends after the
                // anchor, and zero or a negative offset prepends before it.
                saveArgs.start == null ->
                    ChatMessageStore.MessageUpdate.Refresh(saveArgs.mucId, resSave.data.messages)

                saveArgs.offset > 0 ->
                    ChatMessageStore.MessageUpdate.Append(saveArgs.mucId, resSave.data.messages, saveArgs.start)

                else ->
                    ChatMessageStore.MessageUpdate.Prepend(saveArgs.mucId, resSave.data.messages, saveArgs.start)
            }
        )
        // Offset zero counts as fetchMore here even though it was saved as Prepend.
        val res = calculateResult(
            args.mucId,
            resSave.data.messages,
            args.offset >= 0
        )
        "Chat/History/Fetcher".logger().d("Saved: res=$res")
        // Overlap with stored history ends the recursion.
        return if (res.lastSavedMessageId != null) {
            resSave.data.messages
        } else {
            // If we can't find anything we handled and didn't save, then we've loaded into a void,
            // the same goes if we try to repeat the operation with the same start marker
            val chatId = res.lastHandledMessageId ?: throw FetchException.NoMessagesException
            // Repeating the same start would request the same page again and again.
            chatId.takeUnless { it == args.start } ?: throw FetchException.NoMessagesException

            coroutineContext.ensureActive()
            // Pages are returned in fetch order. An exception from a later page drops the earlier
            // ones from the result, though they stay saved.
            resSave.data.messages + doFetchMessages(args.copy(start = res.lastHandledMessageId), end)
        }
    }

    /**
     * These are singleton objects, so each throw reuses one instance.
     */
    sealed class FetchException : Exception() {
        object EndOfHistoryException : HistoryFetcher.FetchException()
        object NoMessagesException : HistoryFetcher.FetchException()
        object MissingResponseException : HistoryFetcher.FetchException()
    }
}
