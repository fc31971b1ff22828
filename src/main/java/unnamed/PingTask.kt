/*
 * Sends periodic WebSocket pings and fails the connection when the previous ping is still
 * unanswered or a write fails. Every path of runOnce returns pingIntervalMillis.
 */
package unnamed

import java.io.IOException
import java.net.SocketTimeoutException

internal class PingTask(
    s: String,
    private val connection: WebSocketConnection,
    private val pingIntervalMillis: Long
) : TimedItem(s, true) {

    override fun runOnce(): Long {
        val failedPongIndex: Int
        val writer: FrameWriter
        // Connection state is read and updated under the connection's lock, but the frame is
        // written after the lock is released.
        synchronized(connection) {
            if (connection.failed) {
                return pingIntervalMillis
            }
            writer = connection.writer ?: return pingIntervalMillis

            // -1 when no pong is outstanding
            failedPongIndex = if (connection.awaitingPong) connection.sentPingCount else -1
            connection.sentPingCount++
            connection.awaitingPong = true
        }
        // A pong still awaited from the last run fails the connection; with sentPingCount at 3 the
        // message reports 2 successful ping/pongs, and the count was still incremented.
        if (failedPongIndex != -1) {
            connection.failWebSocket(
                SocketTimeoutException(
                    Strings.concat(
                        StringBuilder().append("sent ping but didn't receive pong within ").append(
                            connection.pingIntervalMillis
                        ).append("ms (after "),
                        failedPongIndex - 1,
                        " successful ping/pongs)"
                    )
                ),
                null
            )
        } else {
            try {
                // 9 is the ping opcode
                writer.writeControlFrame(
                    9,
                    ByteStringValue.EMPTY
                )
            } catch (e: IOException) {
                // A write error fails the connection instead of propagating.
                connection.failWebSocket(e, null)
            }
        }
        return pingIntervalMillis
    }
}
