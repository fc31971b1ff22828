/*
 * Runs one cleanup pass over a ConnectionPool. It locks each connection in turn to count in-use
 * and idle ones and find the longest-idle connection. It then evicts that connection and asks to
 * run again at once, or returns how long to wait before the next pass.
 */
package unnamed

class PoolCleanupTask(
    private val pool: ConnectionPool,
    name: String,
) : TaskBase(name, true) {

    // Returns the nanoseconds until the next run: 0 to run again at once, -1 when there are no connections.
    override fun cleanup(): Long {
        val now = System.nanoTime()
        var idleConnectionCount = 0
        // Starts at Long.MIN_VALUE so the first idle connection always becomes the candidate.
        var longestIdleDurationNs = Long.MIN_VALUE
        var longestIdleConnection: PoolConnection? = null
        var inUseConnectionCount = 0
        for (connection in pool.connections) {
            synchronized(connection) {
                if (pool.pruneAndGetAllocationCount(connection, now) > 0) {
                    inUseConnectionCount++
                } else {
                    idleConnectionCount++
                    val idleDurationNs = now - connection.idleAtNs
                    if (idleDurationNs > longestIdleDurationNs) {
                        longestIdleConnection = connection
                        longestIdleDurationNs = idleDurationNs
                    }
                }
            }
        }

        var result = pool.keepAliveDurationNs
        // All idle connections are kept while the longest idle time is below the keep-alive and
        // the idle count is within the limit. For example, a keep-alive of 5 minutes and a longest
        // idle time of 2 minutes give a wait of 3 minutes.
        if (longestIdleDurationNs < result && idleConnectionCount <= pool.maxIdleConnections) {
            if (idleConnectionCount > 0) {
                result -= longestIdleDurationNs
            } else if (inUseConnectionCount <= 0) {
                result = -1L
            }
        } else {
            val connection = longestIdleConnection!!
            synchronized(connection) {
                // The connection was used again since it was measured.
                if (connection.calls.isNotEmpty() || connection.idleAtNs + longestIdleDurationNs != now) {
                    return 0L
                }
                // Marks the connection so it takes no new exchanges before it leaves the pool.
                connection.noNewExchanges = true
                pool.connections.remove(connection)
            }
            // The socket is closed after the lock is released.
            connection.socket!!.closeQuietly()
            if (pool.connections.isEmpty()) {
                // Drops pending cleanup tasks once the pool is empty.
                pool.cleanupQueue.cancelAll()
            }
            return 0L
        }
        return result
    }

}
