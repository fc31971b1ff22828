/*
 * Adapts a session-state flow into a Boolean flow; nothing runs until a downstream collector calls
 * collect.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import com.opera.hype.net.Connection

// Maps each session state of the upstream flow to its connected flag.
class ConnectionStateFlow(val upstream: Flow<Connection.SessionState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call collects upstream anew, and the wrapper forwards every value straight
        // through in the caller's coroutine.
        upstream.collect(ConnectionStateCollector(collector))
    }

    class ConnectionStateCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Connection.SessionState> {
        override suspend fun emit(value: Connection.SessionState) {
            downstream.emit(value.isConnected)
        }
    }
}
