package unnamed

import com.opera.hype.chat.ChatRepository
import com.opera.hype.net.Net
import kotlinx.coroutines.flow.combine

public interface PendingWork {
    public val hasPendingWork: Flow3<Boolean>

    public class Impl(dao: ChatRepository, net: Net) : PendingWork {
        private val daoPendingFlow = dao.observeHasPending()
        private val netPendingFlow = net.outQueue.observeNotEmpty()
        // True while the repository reports pending items or the outgoing network queue is
        // non-empty. combine emits only after both sources have emitted once.
        private val pendingWork = fy1.k(combine(daoPendingFlow, netPendingFlow) { daoPending, netPending -> daoPending || netPending })
        override val hasPendingWork: Flow3<Boolean>
            get() = pendingWork
    }
}
