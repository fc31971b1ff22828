package unnamed

import com.opera.hype.chat.protocol.OutMessage

/** Makes the task for an outgoing `message` request; its answer carries no payload. */
class MessageRequestFactory {
    fun createMessageCommand(request: OutMessage): CommandResult<Unit> = CommandResult(request)
}
