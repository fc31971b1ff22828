package com.opera.hype.chat.protocol

import com.opera.hype.message.ChatMessage.ForwardInfo
import com.opera.hype.message.ChatMessage.MessageId
import com.opera.hype.message.ChatMessage.ReactionSelection

/** The message a content message replies to, as sent: its id, text, author and deleted flag. */
data class ReplyToData(
    val messageId: MessageId?,
    val text: String?,
    val userId: String?,
    val deleted: Boolean? = null,
) {
    fun toReplyTo() = ReactionSelection(messageId, text, deleted == true, userId)
}

/** The message and user a content message was forwarded from, as sent. */
data class ForwardedFromData(
    val messageId: MessageId?,
    val userId: String?,
) {
    fun toForwardedFrom() = ForwardInfo(messageId, userId)
}

/** A deleted message is sent with its flag set and no text. */
fun ReactionSelection.toReplyData() =
    ReplyToData(messageId, if (isDeleted) null else text, userId, if (isDeleted) true else null)

fun ForwardInfo.toForwardedFromData() = ForwardedFromData(messageId, userId)
