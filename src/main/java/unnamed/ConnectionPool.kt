/*
 * Keeps a concurrent queue of pooled connections, hands an eligible one to a call, and counts the
 * live calls on a connection while dropping calls that were garbage collected without being
 * closed. The init block fixes the pool at five idle connections and a keep-alive of five units of
 * the given time unit, and creates the cleanup task queue and task. The queue is read without a
 * lock, so each connection is locked on its own while it is checked or changed.
 */
package unnamed

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

class ConnectionPool(
    taskRunner: TaskRunner,
    timeUnit: TimeUnit,
) {
    val maxIdleConnections: Int
    val keepAliveDurationNs: Long
    val cleanupQueue: TaskQueue
    val cleanupTask: PoolCleanupTask

    val connections = ConcurrentLinkedQueue<RealConnection>()

    init {
        maxIdleConnections = 5
        // Five units of the given unit: TimeUnit.MINUTES gives 300,000,000,000 ns.
        keepAliveDurationNs = timeUnit.toNanos(5L)
        cleanupQueue = taskRunner.newQueue()
        cleanupTask = PoolCleanupTask(this, "${ArrayBounds.okHttpName} ConnectionPool")
    }

    fun acquireConnection(address: Address, call: RealCall, routes: List<Route>?, requireMultiplexed: Boolean): Boolean {
        for (connection in connections) {
            // Holding the connection's lock keeps the eligibility checks and the acquisition one
            // atomic step; each return@synchronized below moves on to the next connection.
            synchronized(connection) {
                if (requireMultiplexed && connection.http2Connection == null) return@synchronized
                if (!connection.isEligible(address, routes)) return@synchronized
                call.acquireConnectionNoEvents(connection)
                return true
            }
        }
        return false
    }

    /**
     * Returns how many call references still point to a live call; each cleared reference is
     * logged as a leak, removed, and stops the connection from taking new exchanges.
     */
    fun pruneAndCountAllocations(connection: RealConnection, now: Long): Int {
        connection.calls.let { refs ->
            var i = 0
            while (i < refs.size) {
                val reference = refs[i]
                if (reference.get() != null) {
                    // The index only advances past live references, because removeAt shifts the
                    // next entry into slot i.
                    i++
                    continue
                }
                val callReference = reference as RealCall.CallReference
                val logMessage = "A connection to ${connection.route.address.url} was leaked. " +
                        "Did you forget to close a response body?"
                Platform.platform.logCloseableLeak(callReference.callStackTrace, logMessage)
                refs.removeAt(i)
                connection.noNewExchanges = true
                if (refs.isEmpty()) {
                    // Backdating by the keep-alive makes the connection look idle for the full
                    // period already: now 1000 with keep-alive 300 gives idleAtNs 700.
                    connection.idleAtNs = now - keepAliveDurationNs
                    return 0
                }
            }

            return refs.size
        }
    }
}
