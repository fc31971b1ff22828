/*
 * Reports whether any work is pending by OR-ing a database flag with the network out-queue's flag,
 * emitting only when the combined value changes.
 */
package unnamed

import com.opera.hype.chat.ChatDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import com.opera.hype.net.Net
import kotlinx.coroutines.flow.combine

public interface PendingWork {
    public val hasPendingWork: Flow<Boolean>

    public class Impl(dao: ChatDao, net: Net) : PendingWork {
        private val daoPendingFlow = dao.observeHasPending()
        private val netPendingFlow = net.outQueue.transientFlow
        // combine emits nothing until both sources have produced at least one value.
        private val pendingWork = combine(daoPendingFlow, netPendingFlow) { daoPending, netPending -> daoPending || netPending }.distinctUntilChanged()
        override val hasPendingWork: Flow<Boolean>
            get() = pendingWork
    }
}
