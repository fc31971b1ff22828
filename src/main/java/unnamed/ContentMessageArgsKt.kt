package unnamed

import com.opera.hype.chat.protocol.ContentMessageArgs
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageExtra
import java.util.Date

/**
 * creationDate falls back to the current time when timestamp is null, but sendDate stays null; content
 * spans are validated before use.
 */
fun ContentMessageArgs.toMessage(
    type: ChatMessage.MessageType2,
    validArgs: ValidMessageArgs,
) = ChatMessage(
    id = id,
    serverId = serverId,
    chatId = validArgs.chatId,
    senderId = validArgs.senderId,
    creationDate = timestamp ?: Date(),
    sendDate = timestamp,
    type = type,
    text = text,
    replyTo = replyTo?.toReplyTo(),
    forwardedFrom = forwardedFromData?.toForwardedFrom(),
    extra = contentSpans?.let { spans -> MessageExtra(spans).validate() },
    threadId = threadId
)
