package unnamed

import com.opera.hype.chat.protocol.ContentMessageArgs
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageExtra
import java.util.Date

/**
 * date falls back to the current time when timestamp is null, but serverTime stays null; content
 * spans are validated before use.
 */
fun ContentMessageArgs.toMessage(
    type: ChatMessage.MessageType2,
    validArgs: ValidMessageArgs,
) = ChatMessage(
    id = id,
    serverId = serverId,
    chatId = validArgs.chatId,
    sender = validArgs.senderId,
    date = timestamp ?: Date(),
    serverTime = timestamp,
    type = type,
    content = content,
    replyTo = replyTo?.toReplyTo(),
    forwardedFrom = forwardedFromData?.toForwardedFrom(),
    extra = contentSpans?.let { spans -> MessageExtra(spans).validate() },
    threadId = threadId
)
