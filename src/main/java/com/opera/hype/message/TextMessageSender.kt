/*
 * Sends a text message: it waits for the account, joins the target chat, builds a ChatMessage with
 * a fresh id, saves it locally, then dispatches an outgoing Text command and records a stats
 * event. Saving comes before dispatch, so a failed save returns false and nothing is sent. The
 * same message id ties the stored message to the outgoing command.
 */
package com.opera.hype.message

import android.util.Base64
import com.opera.hype.chat.ChatDao
import com.opera.hype.chat.JoinChatUseCase
import com.opera.hype.chat.protocol.ContentMessageArgs
import com.opera.hype.chat.protocol.OutMessage
import com.opera.hype.chat.protocol.RelevantToMap
import com.opera.hype.chat.protocol.toForwardedFromData
import com.opera.hype.chat.protocol.toReplyData
import com.opera.hype.message.span.SpannedText
import java.nio.ByteBuffer
import java.util.Date
import java.util.UUID
import unnamed.AccountProvider
import unnamed.RequestExecutor as CommandSender
import dagger.Lazy
import unnamed.Logger
import unnamed.HypeResult
import unnamed.Sequences
import unnamed.StatsEvent
import unnamed.StatsManager

class TextMessageSender(
    private val accountProvider: AccountProvider,
    private val chatDao: ChatDao,
    private val commandSender: CommandSender,
    private val statsManager: StatsManager,
    private val sequences: Sequences,
    private val joinChatUseCase: Lazy<JoinChatUseCase>,
) {
    suspend fun send(
        to: String,
        textContent: SpannedText,
        replyData: ChatMessage.ReactionSelection? = null,
        forwardedFrom: ChatMessage.ForwardInfo? = null,
    ): Boolean {
        // Without an account there is no sender id, so the send stops with false before any side
        // effect.
        val chatInfo = accountProvider.awaitAccount() ?: return false

        // The chat is joined before the message is built or saved.
        joinChatUseCase.get().joinChat(to, null, null)
        // Spans are validated into a MessageExtra, whose textSpans and users later feed the
        // outgoing args.
        val extra = MessageExtra(textContent.spans).validate()

        // Message id: the 16 bytes of a random UUID, URL-safe Base64 without padding.
        val uuid = UUID.randomUUID()
        val buffer = ByteBuffer.allocate(16)
        buffer.putLong(uuid.mostSignificantBits)
        buffer.putLong(uuid.leastSignificantBits)
        // Sixteen bytes encode to 22 Base64 characters once padding is dropped.
        val messageId = ChatMessage.MessageId(
            Base64.encodeToString(buffer.array(), Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING)
        )

        val message = ChatMessage(
            id = messageId,
            chatId = to,
            senderId = chatInfo.id,
            creationDate = Date(),
            type = ChatMessage.MessageType2.TEXT,
            text = textContent.text,
            replyTo = replyData,
            forwardedFrom = forwardedFrom,
            extra = extra,
        )

        // The message is saved before dispatch, positioned by the chat's before-message id, and
        // any non-Success result logs and returns false.
        val save = chatDao.saveMessage(message, true, before = chatDao.getBeforeMessageId(to))
        if (save !is HypeResult.Success<*>) {
            Logger.tag("Message/Sender/Text").warn("Couldn't save message: ID=${message.id}, to=${message.chatId}")
            return false
        }
        val args = ContentMessageArgs.Text(
            id = messageId,
            to = to,
            text = textContent.text,
            textSpans = message.extra?.textSpans,
            relevantTo = RelevantToMap.create(message.extra?.users, replyData),
            replyTo = replyData?.toReplyData(),
            forwardedFrom = forwardedFrom?.toForwardedFromData(),
            sequenceData = sequences.queryWithKey(message.senderId, message.chatId)
        )
        commandSender.execute(OutMessage(args))
        // The stats event records whether this message was a reply.
        statsManager.sendChatEvent(StatsEvent.MessageSent.Type.TEXT, to, replyData != null)

        // True means the message was saved and handed to the command sender.
        return true
    }
}
