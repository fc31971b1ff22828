/*
 * Waits the shared reconnect delay, clears disconnectJob, then refreshes.
 */
package unnamed

import kotlinx.coroutines.delay

suspend fun FootballDataObserver.onDisconnect() {
    val reconnectDelay = FootballDataObserver.reconnectDelay
    delay(reconnectDelay)
    disconnectJob = null
    refresh()
}
