/*
 * Turns incoming chat action messages into local state changes and a command result. Each nested
 * handler reads its args, uses the sender and chat pair from toSenderRecord where it needs one,
 * and then calls a DAO or the shared ComposeModel. Its outcome becomes one of three things:
 * Result.success(), a bad-request failure, or a MessageNotFoundException. Only ComposeHandler
 * touches in-memory state: the typingSets, jobs and state it keeps in ComposeModel.
 * DeleteAllHandler runs its DAO call inside a Room transaction.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.opera.hype.chat.ChatDao
import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.ChatSenderPresentationUpdater
import com.opera.hype.chat.protocol.ActionMessageArgs
import com.opera.hype.message.ChatMessage
import com.opera.hype.net.CommandErrors
import com.opera.hype.net.Result
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Each handler returns invalidArgsResult() when no sender record can be derived, throws
 * MessageNotFoundException when the target is absent, and otherwise returns
 * Result.success().
 */
sealed class ActionHandler<A : ActionMessageArgs> : MessageHandler<A> {

    /** The answer to a message whose sender or chat can't be told from its args. */
    protected fun invalidArgsResult(): Result<*> = Result.failure(CommandErrors.badRequest("invalid args"))

    /**
     * Per chat, typingSets holds the senders now typing, jobs holds the timeout coroutine for each
     * (chatId, senderId) pair, and state receives a copy of typingSets after each COMPOSING.
     */
    internal class ComposeHandler(
        private val composeModel: ComposeModel
    ) : ActionHandler<ActionMessageArgs.Compose>() {

        override suspend fun handle(args: ActionMessageArgs.Compose, messageId: ChatMessage.MessageId?): Result<*> {
            // Destructuring stops here with a bad-request result when toSenderRecord gives null,
            // so no typing state is touched.
            val (senderId, chatId) = args.toSenderRecord() ?: return invalidArgsResult()
            val log = Logger.tag("ComposeModel")
            log.debug("received compose")
            when (args.action) {
                // Compose actions in system chats are ignored but still answered with success.
                ActionMessageArgs.Compose.Action.COMPOSING -> if (
                    !ChatInfo.isSystem(chatId)) {
                    // getOrElse reads without inserting, so a chat with no typists yields an empty
                    // set.
                    val typingSet = composeModel.typingSets.getOrElse(chatId  ) { emptySet() }
                    with(composeModel.jobs) {
                        if (senderId in typingSet) {
                            // Already typing: cancel the running timeout before starting a new one
                            composeModel.stopTyping(
                                chatId,
                                senderId
                            )
                            // Both branches store a newly launched job under the same pair key,
                            // replacing any earlier map entry for that sender.
                            this[chatId to senderId] = composeModel.scope.launch {
                                composeModel.abortAfterDelayJob(
                                    chatId,
                                    senderId
                                )
                            }
                        } else {
                            this[chatId to senderId] = composeModel.scope.launch {
                                composeModel.abortAfterDelayJob(
                                    chatId,
                                    senderId
                                )
                            }
                        }
                    }
                    // The plus operator builds a new set, e.g. {a} + b gives {a, b}, while {a, b}
                    // + b stays {a, b}.
                    composeModel.typingSets[chatId] = typingSet + senderId
                    // toMap copies, so later writes to typingSets don't alter the value already
                    // published.
                    composeModel.state.value = composeModel.typingSets.toMap()
                }
                ActionMessageArgs.Compose.Action.ABORT_COMPOSING -> if (
                    !ChatInfo.isSystem(chatId)) {
                    // stopTyping is called only when isTyping reports the sender for this chat.
                    if (composeModel.isTyping(
                            chatId,
                            senderId
                        )
                    ) {
                        composeModel.stopTyping(
                            chatId,
                            senderId
                        )
                    }
                }
                else -> {}
            }
            // Actions other than COMPOSING and ABORT_COMPOSING also end here with success.
            return Result.success()
        }
    }

    internal class LikeHandler(
        private val reactionDao: ReactionDao,
        private val userRegistry: ChatSenderPresentationUpdater
    ) : ActionHandler<ActionMessageArgs.Like>() {

        override suspend fun handle(args: ActionMessageArgs.Like, messageId: ChatMessage.MessageId?): Result<*> {
            val (senderId, _) = args.toSenderRecord() ?: return invalidArgsResult()
            // Presentation is updated before the reaction is saved, so it happens even when the
            // liked message turns out to be missing.
            userRegistry.updateSenderPresentation(senderId, args)
            val reason = Reaction(args.messageId, senderId, ReactionType.LIKE)
            // Both DAO calls yield a Boolean that the chained let checks; false throws with the
            // liked message id.
            when (args.action) {
                ActionMessageArgs.Like.Action.ADD -> reactionDao.saveReaction(reason)
                ActionMessageArgs.Like.Action.REMOVE -> reactionDao.deleteReaction(reason)
            }
                .let { chatUpdated ->
                    if (!chatUpdated) {
                        throw MessageNotFoundException(
                            listOf(reason.messageId)
                        )
                    }
                }
            return Result.success()
        }
    }

    internal class ReactionHandler(
        private val reactionDao: ReactionDao,
        private val chatDao: ChatDao
    ) : ActionHandler<ActionMessageArgs.Reaction>() {

        override suspend fun handle(
            args: ActionMessageArgs.Reaction,
            messageId: ChatMessage.MessageId?
        ): Result<*> {
            val reactionMessageId = args.messageId
            // An id whose value contains ':' (e.g. "a:b") is looked up as a qualified id; any
            // other id is looked up directly; no row means not found.
            val reactedMessageRow = (if (reactionMessageId.value.contains(':'))
                chatDao.getMessageByQualifiedId(reactionMessageId)
            else
                chatDao.getMessage(reactionMessageId))
                ?: throw MessageNotFoundException(listOf(args.messageId))
            // The counter is keyed by the stored row's id, not by the id as it came in the args.
            val reactedMessageId = reactedMessageRow.id

            val reaction = ReactionCounter(
                reactedMessageId,
                args.reaction,
                args.count,
                args.seqno
            )

            // A false return is reported as not found for the row id used in the counter.
            if (!reactionDao.saveReactionCounter(
                    reaction,
                    false
                )
            ) {
                throw MessageNotFoundException(
                    listOf(reaction.messageId)
                )
            }
            return Result.success()
        }
    }

    internal class EditHandler(
        private val dao: ChatDao
    ) : ActionHandler<ActionMessageArgs.Edit>() {

        override suspend fun handle(args: ActionMessageArgs.Edit, messageId: ChatMessage.MessageId?): Result<*> {
            val (senderId, _) = args.toSenderRecord() ?: return invalidArgsResult()
            // A count of zero or less means nothing was edited; a missing timestamp falls back to
            // the current time.
            if (0 >= dao.editMessage(
                    args.editedId,
                    args.newText,
                    args.timestamp ?: Date(),
                    senderId
                )
            ) {
                throw MessageNotFoundException(listOf(args.editedId))
            }
            return Result.success()
        }
    }

    internal class DeleteHandler(
        private val dao: ChatDao
    ) : ActionHandler<ActionMessageArgs.Delete>() {

        override suspend fun handle(args: ActionMessageArgs.Delete, messageId: ChatMessage.MessageId?): Result<*> {
            val (senderId, _) = args.toSenderRecord() ?: return invalidArgsResult()
            // The result here rests on hasReaction for deletedId and senderId.
            if (!dao.hasReaction(
                    args.deletedId,
                    senderId
                )
            ) {
                throw MessageNotFoundException(listOf(args.deletedId))
            }
            return Result.success()
        }
    }

    class DeleteAllHandler(
        private val database: RoomDatabase,
        private val dao: ChatDao
    ) : ActionHandler<ActionMessageArgs.DeleteAll>() {
        override suspend fun handle(args: ActionMessageArgs.DeleteAll, messageId: ChatMessage.MessageId?): Result<*> {
            // withTransaction returns the lambda's value, so deletedCount is what deleteAll
            // reports.
            val deletedCount = database.withTransaction {
                dao.deleteAll(args)
            }
            // With no filter or no id list, the count check is skipped. E.g. 3 ids and 2 deletions
            // throw with all 3 ids.
            val messageIds = args.filter?.messageIds
            // Fewer deletions than requested ids means some messages were not found
            if (messageIds != null && messageIds.size > deletedCount) {
                throw MessageNotFoundException(messageIds)
            }
            return Result.success()
        }
    }
}
