package unnamed

import com.opera.hype.chat.protocol.MessageArgs
import com.opera.hype.message.ChatMessage

/** Incoming messages that wait for another message (by its local or server id) to be stored first. */
class DeferredMessages {
    private val waiting = HashMap<ChatMessage.MessageId, MutableList<MessageArgs>>()

    @Synchronized
    fun defer(until: ChatMessage.MessageId, args: MessageArgs) {
        waiting.getOrPut(until) { ArrayList() }.add(args)
    }

    /** The messages that waited for [id], in arrival order; they are no longer kept. */
    @Synchronized
    fun remove(id: ChatMessage.MessageId): List<MessageArgs> = waiting.remove(id) ?: emptyList()
}
