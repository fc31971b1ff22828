/*
 * Each chat id maps to one state flow of its count, held in a map locked on itself. getForChat
 * creates or reuses it, the handler from register writes server updates into it, and remove drops
 * it. All collectors of one chat share that flow.
 */
package unnamed

import com.opera.hype.history.protocol.HistoryOnlineUsersGet
import com.opera.hype.history.protocol.HistoryOnlineUsersSubscribe
import com.opera.hype.history.protocol.HistoryOnlineUsersUnsubscribe
import com.opera.hype.history.protocol.HistoryOnlineUsersUpdated
import com.opera.hype.net.CommandRegistry
import com.opera.hype.net.Requests
import com.opera.hype.net.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

/**
 * Online user counts of chats: the first [getForChat] of a chat subscribes to its count
 * (`history_online_users_subscribe`) and reads the current one (`history_online_users_get`); the
 * server's `history_online_users_updated` then keeps it current until [remove] unsubscribes.
 */
class OnlineUsers(providedRequests: dagger.Lazy<Requests>) : CommandRegistrar {

    private val requests: Requests by providedRequests

    private val counts = HashMap<String, MutableStateFlow<Int?>>()

    fun getForChat(chatId: String): Flow<Int> = flow {
        var subscribe = false
        // Only the call that creates the entry subscribes, so a second collector of the same chat
        // sends no second subscribe.
        val count = synchronized(counts) {
            counts.getOrPut(chatId) {
                subscribe = true
                MutableStateFlow(null)
            }
        }
        if (subscribe) {
            requests.send(HistoryOnlineUsersSubscribe(HistoryOnlineUsersSubscribe.Args(chatId)))
        }
        if (count.value == null) {
            val current = requests.send(HistoryOnlineUsersGet(HistoryOnlineUsersGet.Args(chatId))).awaitResult()
            // compareAndSet keeps a count that an update pushed during this request from being
            // overwritten. With no data, the collector waits for an update.
            current.data?.let { count.compareAndSet(null, it.count) }
        }
        emitAll(count.filterNotNull())
    }

    fun remove(chatId: String) {
        val removed = synchronized(counts) { counts.remove(chatId) } ?: return
        // Collectors still holding this flow see nothing more, since null is filtered out.
        removed.value = null
        requests.send(HistoryOnlineUsersUnsubscribe(HistoryOnlineUsersUnsubscribe.Args(chatId)))
    }

    override fun register(registry: CommandRegistry) {
        registry.registerHandler(HistoryOnlineUsersUpdated.NAME, HistoryOnlineUsersUpdated::class) { delayed ->
            val args = (delayed.command as HistoryOnlineUsersUpdated).args
            // An update for a chat not in the map is ignored but still answered with success.
            synchronized(counts) { counts[args.mucId] }?.value = args.count
            Result.success()
        }
    }
}
