/*
 * Toggles the signed-in account's reaction on a chat message. It first saves or deletes the
 * reaction locally, then tells the server. Depending on the chat, the server gets either a Like
 * action message or a React command. toggleReaction is the entry point: it picks add or remove
 * and, for React-command chats, first withdraws an opposing vote. Every network send happens only
 * after the matching DAO call reports success, so a failed save or delete ends the toggle
 * silently.
 */
package unnamed

import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.JoinChatUseCase
import com.opera.hype.chat.protocol.ActionMessageArgs
import com.opera.hype.chat.protocol.OutMessage
import dagger.Lazy
import com.opera.hype.chat.sequence.protocol.SequenceData
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageItem
import com.opera.hype.message.queryWithKey
import com.opera.hype.message.reaction.ReactionAction
import com.opera.hype.message.reaction.protocol.React
import java.util.Date

class ReactionSender(
    private val accountProvider: AccountProvider,
    private val reactionDao: ReactionDao,
    private val statsManager: ChatEventForwarder,
    private val commandSender: RequestExecutor,
    private val sequences: Sequences,
    private val joinChatUseCase: Lazy<JoinChatUseCase>,
) {
    /**
     * Returns without any effect when no account is available. The chat is joined before the
     * reaction is built, which uses this account's id as sender.
     */
    suspend fun toggleReaction(item: MessageItem, reaction: ReactionType) {
        val message = item.message
        val channelAddress = accountProvider.awaitAccount() ?: return
        joinChatUseCase.get().joinChat(message.chatId, null, null)
        val reactionTarget = Reaction(
            messageId = message.messageId,
            senderId = channelAddress.id,
            type = reaction
        )

        // The item's current reactions decide the action: if it already holds this sender's
        // reaction of this type, the toggle removes it, otherwise it adds it.
        val action = if (!item.reactions.contains(reactionTarget)) {
            val created = reactionDao.saveReaction(reactionTarget)
            // A false result from the DAO stops the toggle here, before any stats are tracked or
            // anything is sent.
            if (!created) return
            // Stats are tracked only for LIKE, UPVOTE and DOWNVOTE; any other type is saved
            // without an event.
            when (reaction) {
                ReactionType.LIKE -> statsManager.track(StatsEvent.StatEvent.LikeAdded)
                ReactionType.UPVOTE -> statsManager.track(StatsEvent.StatEvent.UpvoteAdded)
                ReactionType.DOWNVOTE -> statsManager.track(StatsEvent.StatEvent.DownvoteAdded)
                else -> {}
            }
            ReactionAction.ADD
        } else {
            val deleted = reactionDao.deleteReaction(reactionTarget)
            if (!deleted) return
            ReactionAction.REMOVE
        }

        // Chats that don't use the React command get a Like action message keyed by the message's
        // own id, with no server-id lookup.
        if (!ChatInfo.usesReactCommand(message.chatId)) {
            sendReactionMessage(reactionTarget, message.chatId, action)
        } else {
            // Local ids without ':' are replaced by the id assigned by the server
            val serverMessageId = when {
                message.messageId.id.contains(':') -> message.messageId
                else -> message.serverId
            }
            // The local save or delete has already happened, so in this case the local state
            // changes but the server is never told.
            if (serverMessageId == null) {
                Logger.forTag("ReactionSender").log("No server message ID for the reacted message")
                return
            }

            // Runs before the new reaction's command, so the server gets the REMOVE of the
            // opposite vote before the ADD.
            maybeRemoveOppositeVote(action, reactionTarget, item, message, serverMessageId)
            sendReactionCommand(reactionTarget, message.chatId, action, serverMessageId)
        }
    }

    suspend fun maybeRemoveOppositeVote(
        action: ReactionAction,
        reactionTarget: Reaction,
        oldReceivedItem: MessageItem,
        message: ChatMessage,
        serverMessageId: ChatMessage.MessageId
    ) {
        // Only adding an UPVOTE or DOWNVOTE can clear an opposite vote; removals and other types
        // return at once.
        if (action != ReactionAction.ADD) return

        val oppositeReaction =
            when (reactionTarget.type) {
                ReactionType.UPVOTE -> ReactionType.DOWNVOTE
                ReactionType.DOWNVOTE -> ReactionType.UPVOTE
                else -> return
            }

        val oppositeTarget = reactionTarget.copy(type = oppositeReaction)
        // Checks the item as it was before this toggle; the DAO delete must also succeed before a
        // REMOVE is sent.
        if (!oldReceivedItem.reactions.contains(oppositeTarget)) return

        val deleted = reactionDao.deleteReaction(oppositeTarget)
        if (!deleted) return
        sendReactionCommand(oppositeTarget, message.chatId, ReactionAction.REMOVE, serverMessageId)
    }

    suspend fun sendReactionCommand(
        reactionTarget: Reaction,
        chatId: String,
        action: ReactionAction,
        serverMessageId: ChatMessage.MessageId
    ) {
        // For example, adding an UPVOTE raises the stored UPVOTE count of that message by 1, and
        // removing it lowers the count by 1.
        val reactionCount = when (action) {
            ReactionAction.ADD -> 1
            ReactionAction.REMOVE -> -1
        }
        reactionDao.incrementReactionCount(
            messageId = reactionTarget.messageId,
            type = reactionTarget.type,
            delta = reactionCount
        )

        // Per-account records are kept only for chats that use the React command.
        if (ChatInfo.usesReactCommand(chatId)) {
            val reactionRecord = ReactionRecord(
                accountId = reactionTarget.senderId,
                chatId = chatId,
                messageId = reactionTarget.messageId,
                reaction = reactionTarget.type,
                dateCreated = Date()
            )
            when (action) {
                ReactionAction.ADD -> reactionDao.insertRecord(reactionRecord)
                ReactionAction.REMOVE -> reactionDao.deleteRecord(reactionRecord)
            }
        }

        val command = React(
            React.Args(
                mucId = chatId,
                messageId = serverMessageId,
                action = action,
                reaction = reactionTarget.type
            )
        )
        commandSender.execute(command)
    }

    suspend fun sendReactionMessage(
        reactionTarget: Reaction,
        chatId: String,
        action: ReactionAction
    ) {
        val messageAction = when (action) {
            ReactionAction.ADD -> ActionMessageArgs.Like.Action.ADD
            ReactionAction.REMOVE -> ActionMessageArgs.Like.Action.REMOVE
        }
        val messageId = reactionTarget.messageId
        // The sequence data for this sender and chat travels with the message.
        val sequenceData: SequenceData = sequences.queryWithKey(reactionTarget.senderId, chatId)
        val args = ActionMessageArgs.Like(
            recipientId = chatId,
            messageId = messageId,
            action = messageAction,
            sequence = sequenceData
        )
        commandSender.execute(OutMessage(args))
    }
}
