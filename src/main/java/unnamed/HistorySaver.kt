package unnamed

import com.opera.hype.chat.protocol.MessageArgs
import com.opera.hype.history.protocol.HistoryFetch
import com.opera.hype.message.ChatMessage

class SavedHistory(val lastMessageId: ChatMessage.MessageId?)

/**
 * A page fetched without a start replaces the chat's stored messages; one fetched from a start is
 * appended after it. The result holds the newest saved message id that the server knows.
 */
suspend fun ChatMessageStore.writeMessages(args: HistoryFetch.Args, messages: List<MessageArgs>): SavedHistory {
    val start = args.start
    transactional(
        if (start == null) ChatMessageStore.MessageUpdate.Refresh(args.mucId, messages)
        else ChatMessageStore.MessageUpdate.Append(args.mucId, messages, start)
    )
    return SavedHistory(messages.lastOrNull { it.effectiveServerId != null }?.effectiveServerId)
}
