package com.opera.hype.net

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

// Forwards state changes only while the given transport is still the current one.
internal class ConnectionGuard(
    private val netApi: Net,
    private val sessionStateOwner: MutableConnectionState,
    private val transport: Connection.Transport?
) {

    /** The connection's current transport, the one this guard was made for or a later one. */
    private fun current(): Connection.Transport? = netApi.connectionState.transport

    fun isActive(): Flow<Boolean> = netApi.isActive().distinctUntilChanged()

    fun stateFlow(): StateFlow<Connection.SessionState> = netApi.stateFlow()

    fun connect() {
        // A reconnect is asked for only while the connection is still the one this guard saw.
        if (current() != transport) return
        netApi.connect()
    }

    fun disconnect() {
        // Mutating calls do nothing once a different transport is current. This stops a stale
        // connection from closing or changing the state of its replacement.
        if (current() != transport) return
        netApi.disconnect()
    }

    fun setConnected(value: Boolean) {
        if (current() != transport) return
        sessionStateOwner.setConnected(value)
    }

    /** A read-only connection without an account: the session is not logged in. */
    fun reset() = setConnected(false)

    fun setConnecting(value: Boolean) {
        if (current() != transport) return
        sessionStateOwner.setConnecting(value)
    }
}
