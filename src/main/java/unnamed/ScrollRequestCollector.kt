package unnamed

import com.opera.hype.chat.ChatMessagesFragment
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Waits until the message a scroll was asked for ([request]) is loaded into the fragment's list, then brings its
 * row into view. A newer request cancels the job, so only the latest one scrolls.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ScrollRequestCollector(
    request: ChatMessage.MessageId,
    fragment: ChatMessagesFragment,
    unused: Nothing?,
): suspend CoroutineScope.() -> Unit = {
    val adapter = fragment.messagesAdapter
    val index = adapter.onPagesUpdatedFlow
        .onStart { emit(Unit) }
        .map { adapter.snapshot().indexOfFirst { it is MessageItem && it.message.id == request } }
        .first { it >= 0 }
    fragment.binding.messages.scrollToPosition(index)
    adapter.select(index)
}
