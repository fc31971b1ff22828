package unnamed

import com.opera.hype.chat.protocol.ActionMessageArgs
import com.opera.hype.chat.protocol.OutMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Typing state of the chats: who is typing where (from incoming `compose_status` messages, see
 * ActionHandler.ComposeHandler) and this user's own typing notices (startTyping/stopTyping from
 * the chat input).
 */
class ComposeModel(
    val scope: CoroutineScope,
    internal val commandSender: RequestExecutor,
) {
    /** Users typing per chat id. */
    val typingSets: MutableMap<String, Set<String>> = mutableMapOf()

    /** The timeout job of each (chatId, senderId) that is typing. */
    val jobs: MutableMap<Pair<String, String>, Job> = mutableMapOf()

    /** The text of this user's last composing notice. */
    var text: String? = null

    /** A copy of [typingSets], published after every change. */
    val state = MutableStateFlow<Map<String, Set<String>>>(emptyMap())

    /** Own typing notice per chat id; active for 15 seconds after the composing notice is sent. */
    private val outgoing: MutableMap<String, Job> = mutableMapOf()

    fun isTyping(chatId: String, senderId: String): Boolean =
        senderId in typingSets[chatId].orEmpty()

    /** A remote user stopped typing (END, or the timeout ran out). */
    fun stopTyping(chatId: String, senderId: String) {
        jobs.remove(chatId to senderId)?.cancel()
        val remaining = typingSets[chatId].orEmpty() - senderId
        if (remaining.isEmpty()) typingSets.remove(chatId) else typingSets[chatId] = remaining
        state.value = typingSets.toMap()
    }

    fun abort(startTime: String, uuid: String) = stopTyping(startTime, uuid)

    /** A remote user's typing notice lasts 15 seconds unless renewed. */
    suspend fun abortAfterDelayJob(chatId: String, senderId: String) {
        delay(15_000)
        stopTyping(chatId, senderId)
    }

    /** This user types in [chatId]: one composing notice, repeated only after 15 seconds. */
    fun startTyping(chatId: String) {
        if (outgoing[chatId]?.isActive == true) return
        outgoing[chatId] = scope.launch {
            commandSender.execute(OutMessage(ActionMessageArgs.Compose(chatId, ActionMessageArgs.Compose.Action.COMPOSING)))
            delay(15_000)
        }
    }

    /** This user stopped typing in [chatId]; sends the abort only after a composing notice. */
    fun stopTyping(chatId: String) {
        val job = outgoing.remove(chatId) ?: return
        if (!job.isActive) return
        job.cancel()
        scope.launch {
            commandSender.execute(OutMessage(ActionMessageArgs.Compose(chatId, ActionMessageArgs.Compose.Action.ABORT_COMPOSING)))
        }
    }
}
