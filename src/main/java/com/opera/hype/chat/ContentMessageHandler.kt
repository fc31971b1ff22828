/*
 * Handles incoming content messages. It skips deleted or sender-less ones, refreshes how the
 * sender, the forwarded-from user and any mentioned users are shown, then lets a subclass persist
 * the message. After a successful save it syncs reactions and, for roulette chats, hands the chat
 * to Roulette. A failed save is logged; a duplicate message becomes a DuplicateIdException and any
 * other failure still returns success. The text subclass saves straight through ChatDao. The media
 * subclass rejects messages with no media and saves inside a Room transaction.
 */
package com.opera.hype.chat

import com.opera.hype.chat.protocol.ContentMessageArgs
import com.opera.hype.media.MediaDao
import com.opera.hype.message.ChatMessage
import com.opera.hype.net.CommandErrors
import com.opera.hype.net.Result
import com.opera.hype.roulette.Roulette
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.opera.hype.message.MessageExtra
import unnamed.DuplicateIdException
import unnamed.DuplicateMessageException
import unnamed.Logger
import unnamed.MessageHandler
import unnamed.ReactionDao
import unnamed.ReactionTarget
import unnamed.HypeResult
import unnamed.SpanUtils
import unnamed.ValidMessageArgs
import unnamed.toMessage
import unnamed.toSenderRecord

/**
 * Subclasses supply only persist; handle and the steps around it are shared.
 */
abstract class ContentMessageHandler<A : ContentMessageArgs>(
    private val userRegistry: ChatSenderPresentationUpdater,
    private val reactionDao: ReactionDao,
    private val roulette: Roulette
) : MessageHandler<A> {

    override suspend fun handle(args: A, before: ChatMessage.MessageId?): Result<*> {
        return handleMessage(args, before)
    }

    private suspend fun handleMessage(
        args: ContentMessageArgs,
        messageId: ChatMessage.MessageId?
    ): Result<*> {
        // A deleted message is acknowledged as success, and nothing is stored or updated.
        if (args.deleted == true) {
            return Result.success()
        }
        // A message whose sender record cannot be built is acknowledged without being saved.
        val meta = args.toSenderRecord() ?: return Result.success()
        userRegistry.updateSenderPresentation(meta.senderId, args)
        args.forwardedFromData?.userId?.let { userId ->
            userRegistry.updateSenderPresentation(userId, args)
        }
        // Mention IDs come from the content spans through MessageExtra, and each mentioned user
        // gets the same presentation update as the sender.
        args.contentSpans?.let { MessageExtra(it).users }?.forEach { accountId ->
            userRegistry.updateSenderPresentation(accountId, args)
        }
        // The presentation updates above run before the save, so they take effect even when
        // persist fails.
        val result = persist(args, meta, messageId)
        when (result) {
            is HypeResult.Success -> {
                val value = result.value!!
                updateReactions(meta, args)
                // This is a substring check on the chat ID, so any chat ID containing "roulette"
                // is processed after a successful save.
                if (value.chatId.contains("roulette")) {
                    roulette.process(value.chatId)
                }
                return Result.success(value)
            }
            else -> {
                Logger.getLogger("MessageHandler").log(
                    "Couldn't save message: " +
                            "ID=${args.id}, from=${args.senderId}, to=${args.recipientId}, " +
                            "before=$messageId, cause='${result.exception?.message}'"
                )
                // Only a duplicate is passed to the caller as an exception; every other save
                // failure is logged and then reported as success.
                return when (result.exception) {
                    is DuplicateMessageException -> throw DuplicateIdException(args.id)
                    else -> Result.success()
                }
            }
        }
    }


    suspend fun updateReactions(meta: ValidMessageArgs, args: ContentMessageArgs) {
        // Stored reactions for this message are re-queued one by one, but only for chats that
        // ChatInfo marks as supporting reactions.
        if (ChatInfo.isReactionSupported(meta.chatId)) {
            reactionDao.fetchReactions(args.id, meta.chatId).forEach { reaction ->
                reactionDao.updateReactionAsync(
                    ReactionTarget(reaction.accountId, reaction.messageId, reaction.reaction))
            }
        }
        // Reaction counters are replaced only when the incoming args carry reactions; otherwise
        // the existing counters stay as they are.
        args.reactions?.let { reactions ->
            reactionDao.replaceCounters(reactions.toReactionCounters(args.id))
        }
    }

    abstract suspend fun persist(
        args: ContentMessageArgs,
        meta: ValidMessageArgs,
        messageId: ChatMessage.MessageId?
    ): HypeResult<ChatMessage>

    class TextMessageHandler(
        private val dao: ChatDao,
        private val markReadRule: MessageRequestHandler.MessageFilter,
        userRegistry: ChatSenderPresentationUpdater,
        reactionDao: ReactionDao,
        roulette: Roulette
    ) : ContentMessageHandler<ContentMessageArgs.Text>(userRegistry, reactionDao, roulette) {
        override suspend fun persist(
            args: ContentMessageArgs,
            meta: ValidMessageArgs,
            messageId: ChatMessage.MessageId?
        ): HypeResult<ChatMessage> {
            // The cast matches the handler's type parameter, because handle only ever passes
            // ContentMessageArgs.Text here.
            val message = (args as ContentMessageArgs.Text).toMessage(ChatMessage.MessageType2.TEXT, meta)
            val isNotMuc = meta.mucId == null
            val isRead = markReadRule.accepts(message)
            // The read flag comes from the filter, and the non-MUC flag is true when the message
            // has no mucId.
            return dao.saveChatMessage(message, isRead, isNotMuc, messageId)
        }
    }

    class MediaMessageHandler(
        private val db: RoomDatabase,
        val dao: ChatDao,
        val mediaDao: MediaDao,
        val markReadRule: MessageRequestHandler.MessageFilter,
        userRegistry: ChatSenderPresentationUpdater,
        reactionDao: ReactionDao,
        roulette: Roulette
    ) : ContentMessageHandler<ContentMessageArgs.Media>(userRegistry, reactionDao, roulette) {

        /**
         * A media message with an empty media list fails with emptyMediasError before any
         * presentation update or save.
         */
        override suspend fun handle(args: ContentMessageArgs.Media, before: ChatMessage.MessageId?): Result<*> {
            return if (args.medias.isEmpty()) {
                Result.failure(CommandErrors.emptyMediasError)
            } else {
                super.handle(args, before)
            }
        }


        override suspend fun persist(
            args: ContentMessageArgs,
            meta: ValidMessageArgs,
            messageId: ChatMessage.MessageId?
        ): HypeResult<ChatMessage> {
            val mediaArgs = args as ContentMessageArgs.Media
            // Room's withTransaction rolls the whole media save back if the block throws, so no
            // partly saved message is left behind.
            return db.withTransaction { SaveMediaMessageCoroutine(mediaArgs, meta, this, messageId).saveMessage() }
        }
    }
}
