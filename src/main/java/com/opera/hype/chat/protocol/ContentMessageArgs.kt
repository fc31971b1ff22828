package com.opera.hype.chat.protocol

import com.google.gson.annotations.SerializedName
import com.opera.hype.chat.sequence.protocol.SequenceData
import com.opera.hype.media.protocol.MediaProtocolData
import com.opera.hype.message.ChatMessage.MessageId
import com.opera.hype.message.span.TextSpan

/**
 * The arguments of a `message` that carries content: its text and spans, the message it replies
 * to, where it was forwarded from and the users it is relevant to. [Text] and [Media] are the two
 * kinds this client sends.
 */
abstract class ContentMessageArgs(
    type: String,
    override val id: MessageId,
    recipientId: String?,
    val replyTo: ReplyToData? = null,
    val forwardedFromData: ForwardedFromData? = null,
    sequence: SequenceData? = null,
    val text: String? = null,
    val contentSpans: List<TextSpan>? = null,
    @SerializedName("relevant_to")
    val relevantTo: RelevantToMap? = null,
    override val serverId: MessageId? = null,
    val threadId: String? = null,
    val deleted: Boolean? = null,
) : MessageArgs(type, recipientId, sequence = sequence) {

    /** Adds this message's ids and content; [mask] hides what the user wrote. */
    override fun toContentString(mask: Boolean): String =
        "${super.toContentString(mask)}, id=$id, serverId=$serverId, " +
            "text=${if (mask && text != null) "***" else text}, replyTo=$replyTo, " +
            "forwardedFrom=$forwardedFromData, relevantTo=$relevantTo"

    /** The message's reaction counts, as the server sends them with the message. */
    val reactions: Reactions.Counts? = null

    class Text(
        id: MessageId,
        to: String,
        text: String,
        textSpans: List<TextSpan>?,
        relevantTo: RelevantToMap?,
        replyTo: ReplyToData?,
        forwardedFrom: ForwardedFromData?,
        sequenceData: SequenceData?,
    ) : ContentMessageArgs(
        type = MessageType.TEXT.id(),
        id = id,
        recipientId = to,
        replyTo = replyTo,
        forwardedFromData = forwardedFrom,
        sequence = sequenceData,
        text = text,
        contentSpans = textSpans,
        relevantTo = relevantTo,
    )

    class Media(
        msgId: MessageId,
        chatId: String,
        mediaList: List<MediaProtocolData>,
        text: String?,
        textSpans: List<TextSpan>?,
        relevantTo: RelevantToMap?,
        replyTo: ReplyToData?,
        forwardedFrom: ForwardedFromData?,
        sequence: SequenceData?,
    ) : ContentMessageArgs(
        type = MessageType.MEDIA.id(),
        id = msgId,
        recipientId = chatId,
        replyTo = replyTo,
        forwardedFromData = forwardedFrom,
        sequence = sequence,
        text = text,
        contentSpans = textSpans,
        relevantTo = relevantTo,
    ) {
        val medias: List<MediaProtocolData> = mediaList

        override fun toContentString(mask: Boolean): String =
            "${super.toContentString(mask)}, medias=${medias.size}"
    }
}
