package unnamed

import com.opera.hype.chat.protocol.MessageArgs
import com.opera.hype.message.ChatMessage
import com.opera.hype.net.Result

/** Stores one kind of incoming message; [before] places a history message before that message. */
interface MessageHandler<A : MessageArgs> {
    suspend fun handle(args: A, before: ChatMessage.MessageId?): Result<*>
}
