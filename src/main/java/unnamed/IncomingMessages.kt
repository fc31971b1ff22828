package unnamed

import com.opera.hype.message.ChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Stored incoming messages, told to the collectors of [flow] one by one. */
class IncomingMessages(private val mainScope: CoroutineScope) {
    val flow = MutableSharedFlow<ChatMessage>()

    fun launchMessage(message: ChatMessage) = launchIncoming(listOf(message))

    fun launchIncoming(messages: Iterable<ChatMessage>) {
        mainScope.launch { IncomingMessagesAddCoroutine(messages, this@IncomingMessages).addAll() }
    }
}
