/*
 * Emits each given chat message, in iteration order, into the incoming messages flow, suspending
 * whenever emit suspends.
 */
package unnamed

import com.opera.hype.message.ChatMessage

internal class IncomingMessagesAddCoroutine(private val messages: Iterable<ChatMessage>, private val incomingMessages: IncomingMessages) {
    suspend fun addAll() {
        for (message in this.messages) {
            this.incomingMessages.flow.emit(message)
        }
    }
}
