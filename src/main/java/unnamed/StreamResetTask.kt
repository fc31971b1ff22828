/*
 * A task that removes a stream's entry from the connection's push requests while holding the
 * connection's lock.
 */
package unnamed

class StreamResetTask(name: String, val connection: StreamConnection, val streamId: Int, val errorCode: StreamErrorCode) : TaskBase(name, true) {
    override fun runOnce(): Long {
        // Synchronizing on the connection keeps this removal from racing other code that locks the
        // same object.
        synchronized(connection) {
            connection.pushRequests.remove(streamId)
        }
        return -1
    }
}
