/*
 * Deletes a user's stored messages as a suspendable step, then deletes the chats those messages
 * belonged to. invoke makes a fresh copy bound to the caller's continuation and starts its
 * invokeSuspend. That method picks one dao delete call from the args, keeps its Int result as the
 * return value, and afterwards removes chats by recipient, by chat-id prefix, or all of them.
 */
package unnamed

import com.opera.hype.chat.protocol.ActionMessageArgs
import kotlin.jvm.functions.Function1
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class DeleteAllSuspend(
    val args: ActionMessageArgs.DeleteAll,
    val handler: DeleteAllHandler,
    completion: Continuation<Any?>?
) : LambdaImpl(1, completion), Function1<Continuation<Unit>, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        DeleteAllSuspend(args, handler, completion as Continuation<Any?>)

    /**
     * The result is either the finished value of invokeSuspend or the coroutine suspension marker
     * when the body suspends.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Continuation<Unit>): Any =
        (create(p1) as DeleteAllSuspend)::invokeSuspend
            .startCoroutineUninterceptedOrReturn(p1 as Continuation<Int>)!!

    override suspend fun invokeSuspend(): Int {
        val dao = handler.dao

        val userId = args.userId

        val recipientId = args.recipientId

        // A filter always goes to deleteMatchingMessages, and message ids are passed in chunks of
        // 100 (250 ids give chunks of 100, 100 and 50); without a filter, a recipient narrows the
        // delete to that pair of users.
        return (args.filter?.let { filter ->
            dao.deleteMatchingMessages(
                userId, recipientId,
                filter.chatIdPrefixes ?: listOf("Cl", "Ch"),
                recipientId != null,
                filter.messageIds?.chunked(100)
                    ?: emptyList(),
                filter.messageIds?.isEmpty() ?: true,
                filter.since,
                filter.until
            )
        } ?: (if (recipientId != null) dao.deleteMessagesBetween(userId, recipientId)
        else dao.deleteAllMessagesForUser(userId)))
            .also {
                // Delete the chats the removed messages belonged to
                if (args.recipientId != null) {
                    dao.deleteChatById(args.recipientId)
                } else args.filter?.chatIdPrefixes?.let { chatIdPrefixes ->
                    for (c in dao.chatIdsWithPrefixes(chatIdPrefixes)) {
                        dao.deleteChatById(c)
                    }
                } ?: run {
                    // Reached only when there is no recipient and the filter or its prefixes are
                    // null, so every chat id is deleted.
                    for (c in dao.loadAllChatIds()) {
                        dao.deleteChatById(c)
                    }
                }
            }
    }
}
