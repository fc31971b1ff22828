package com.opera.hype.net

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import unnamed.ConnectedStateMapper

// Forwards state changes only while the given transport is still the current one.
internal class ConnectionGuard(
    private val netApi: NetApi,
    private val sessionStateOwner: ConnectionState.Owner,
    private val transport: Connection.Transport?
) : NetApi, ConnectionState.Owner {

    override fun observeState() = netApi.observeState()

    /**
     * Derived from stateFlow and emits only when the active value changes.
     */
    override fun isActive(): Flow<Boolean> = ConnectedStateMapper(stateFlow()).distinctUntilChanged()

    override fun getStatus(): Connection.Status = netApi.getStatus()

    override fun close() {
        // Mutating calls do nothing once a different transport is current. This stops a stale
        // connection from closing or changing the state of its replacement. Reads are passed
        // through unguarded.
        if (netApi.getStatus().transport != transport) return
        netApi.close()
    }

    override fun disconnect() {
        if (netApi.getStatus().transport != transport) return
        netApi.disconnect()
    }

    override fun stateFlow(): StateFlow<Connection.SessionState> = netApi.stateFlow()

    override fun setConnected(value: Boolean) {
        if (netApi.getStatus().transport != transport) return
        sessionStateOwner.setConnected(value)
    }

    override fun reset() {
        if (netApi.getStatus().transport != transport) return
        sessionStateOwner.reset()
    }

    override fun setConnecting(value: Boolean) {
        if (netApi.getStatus().transport != transport) return
        sessionStateOwner.setConnecting(value)
    }
}
