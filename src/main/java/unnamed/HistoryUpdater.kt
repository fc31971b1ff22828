/*
 * Keeps the locally stored history of the active chat up to date with the server. When the
 * connection comes up, a listener takes each active chat id, fetches any messages missing from the
 * store and then subscribes from the newest message known.
 */
package unnamed

import com.opera.hype.chat.ChatIdFilter
import com.opera.hype.history.protocol.HistoryCountFetch
import com.opera.hype.history.protocol.HistoryFetch
import com.opera.hype.history.protocol.HistorySubscribe
import com.opera.hype.message.HypeMessage
import com.opera.hype.net.Connection
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class HistoryUpdater(private val mainScope: CoroutineScope,
                     private val dao: HistoryDao,
                     private val commands: Commands,
                     private val activeChatTracker: ChatIdFilter,
                     private val lazyFetcher: Lazy<HistoryFetcher>) {

    inner class UpdaterScope(private val scope: CoroutineScope) {
        private val pendingUpdates = mutableSetOf<Update>()
        private val updateJob = SequentialJobQueue(scope)
    }

    private val fetcher: HistoryFetcher by lazyFetcher

    private suspend fun subscribeToHistory(chatId: String) {
        // Null when nothing is stored for the chat, which skips the count request and forces a
        // fetch of the most recent messages.
        val latestMsgId = dao.lastMessageId(chatId)
        // if there is no latest message or more than 40 newer ones, then fetch the most recents
        // otherwise fetch all messages after latestMsgId
        val countDiff = latestMsgId?.let {
            commands.count(HistoryCountFetch.Args(chatId, it))
        }

        // For example, a count of 12 fetches the 12 messages after the stored id, while 55 or a
        // null count fetches the latest page instead.
        val fetch = when {
            countDiff == null || countDiff > 40 -> {
                // fetch the most recent messages
                HistoryFetch.Args(chatId, start = null, offset = -40)
            }
            countDiff == 0 -> null // do nothing, we're subscribed to latest
            else -> {
                // fetch from latest
                HistoryFetch.Args(chatId, start = latestMsgId, offset = countDiff)
            }
        }

        val newestMsg = fetch?.let { fetchAndSaveMessages(it) }
        // When nothing was fetched or the fetch failed, the subscription starts from the stored
        // id, which is itself null for an empty chat.
        val fromId = newestMsg ?: latestMsgId
        val subscribe = HistorySubscribe.Args(chatId, fromId)
        commands.connection.send(HistorySubscribe(subscribe))
                .await()
    }

    /**
     * End of history yields null quietly, while other fetch errors are logged and also yield null.
     */
    private suspend fun fetchAndSaveMessages(args: HistoryFetch.Args): HypeMessage.MessageId? = try {
        fetcher.fetchMessages(args, fetchMore = true).lastHandledMessageId
    } catch (e: HistoryFetcher.FetchException.EndOfHistoryException) {
        null
    } catch (e: HistoryFetcher.FetchException) {
        Logger.forTag("Chat/History/Updater").error(e, "Couldn't fetch chat history: args=$args")
        null
    }

    data class Update(val removed: Set<String>, val added: Set<String>)

    class ConnectivityListener(private val lazyUpdater: Lazy<HistoryUpdater>) : Connection.Connectivity.Listener {
        private var job: Job? = null

        override fun onConnectivityChanged(connected: Boolean) {
            // The earlier collection is cancelled first so reconnects never leave two collectors
            // running, and a disconnect only cancels.
            job?.cancel()
            if (!connected) return
            lazyUpdater.get().run {
                // Collection handles chat ids in order, so each subscription finishes before the
                // next chat id is processed.
                job = mainScope.launch { activeChatTracker.chatIdFlow.filterNotNull().collect { subscribeToHistory(it) } }
            }
        }
    }
}
