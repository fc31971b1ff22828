/*
 * Schedules a retry on the connection only when the protocol is read-only.
 */
package com.opera.hype.net

internal suspend fun reconnectIfReadOnly(
        connection: ConnectionHandler,
        guard: ConnectionGuard,
        readOnly: Boolean
) {
    if (readOnly) {
        connection.scheduleRetry(guard)
    }
}
