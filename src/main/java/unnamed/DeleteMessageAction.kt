/*
 * Holds one chat message so that a later run() deletes it through the hub's delete-message sender.
 */
package unnamed

import com.opera.hype.message.ChatMessage

class DeleteMessageAction(
        private val messageSenderHub: MessageSenderHub,
        private val message: ChatMessage
) {
    suspend fun run() {
        messageSenderHub.deleteMessageSender.delete(message)
    }
}
