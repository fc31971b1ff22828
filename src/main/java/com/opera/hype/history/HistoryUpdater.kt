/*
 * Keeps stored chat history in step with the server while the connection is active. Trigger
 * watches the connection state, and each time it turns active it starts collecting
 * ActiveChatTracker's active chats and runs syncHistories for each chat. syncHistories reads the
 * last stored message id, fetches the count of newer messages, saves what is fetched through
 * ChatMessageStore, then subscribes from the newest known id. Initializer only forces Trigger to
 * be created on resume.
 */
package com.opera.hype.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.opera.hype.history.protocol.HistoryCountFetch
import com.opera.hype.history.protocol.HistoryFetch
import com.opera.hype.history.protocol.HistorySubscribe
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.ActiveChatTracker
import unnamed.HistoryCommands
import unnamed.HistoryDao
import unnamed.ChatMessageStore
import unnamed.HypeComponents
import com.opera.hype.message.ChatMessage as Message
import com.opera.hype.net.MutableConnectionState
import unnamed.SequentialJobQueue
import unnamed.awaitResult
import unnamed.getValue
import unnamed.writeMessages

class HistoryUpdater internal constructor(
    private val mainScope: CoroutineScope,
    private val dao: HistoryDao,
    private val commands: HistoryCommands,
    private val activeChatTracker: ActiveChatTracker,
    lazySaver: Lazy<ChatMessageStore>
) {
    /**
     * Resolved from the Lazy on first access, so the store is not built until a fetch actually
     * writes.
     */
    private val saver: ChatMessageStore by lazySaver

    data class Update(val removed: Set<String>, val added: Set<String>)

    private inner class ScopeHolder(val scope: CoroutineScope) {
        val ids = mutableSetOf<String>()
        val gate = SequentialJobQueue(scope)
    }

    /**
     * Yields null when the fetch returns null or an empty list; otherwise yields the last message
     * id reported by the write.
     */
    suspend fun fetchAndSaveMessages(args: HistoryFetch.Args): Message.MessageId? {
        return commands.fetchMessages(args)?.takeIf { result -> result.isNotEmpty() }?.let { result ->
            saver.writeMessages(args, result).lastMessageId
        }
    }

    private suspend fun syncHistories(chatId: String) {
        val lastId = dao.lastMessageId(chatId)
        val missed = lastId?.let { commands.fetchCount(HistoryCountFetch.Args(chatId, lastId)) }
        // Fetch only the missed messages, or the latest 40 when nothing is stored or too many were missed
        val fetch = when {
            // For example, 100 missed gives the newest 40 with no anchor, and 5 missed gives the 5
            // after lastId.
            missed == null || missed > 40 -> HistoryFetch.Args(chatId, null, -40)
            missed != 0 -> HistoryFetch.Args(chatId, lastId, missed)
            else -> null
        }
        // If nothing is fetched, the subscription starts from lastId, which is null when the chat
        // has no stored messages.
        val subscribeId = fetch?.let { fetchAndSaveMessages(fetch) } ?: lastId
        commands.client.send(HistorySubscribe(HistorySubscribe.Args(chatId, subscribeId))).awaitResult()
    }

    class Initializer(private val lazyTrigger: Lazy<Trigger>) : HypeComponents.Startup.Observer {
        // Value doesn't matter. Just force creation
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onActive() { lazyTrigger.get() }
    }

    class Trigger(mainScope: CoroutineScope, sessionStateOwner: MutableConnectionState, lazyUpdater: Lazy<HistoryUpdater>) {
        var job: Job? = null
        init {
            sessionStateOwner.isActive().onEach { ongoing ->
                job?.cancel(null)
                if (ongoing) {
                    val updater = lazyUpdater.get()
                    job = updater.mainScope.launch {
                        updater.activeChatTracker.activeChats.onEach { chatId ->
                            updater.syncHistories(chatId)
                        }.collect()
                    }
                }
            }.launchIn(mainScope)
        }
    }

}
