package com.opera.hype.net

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** The connection and session state that Net keeps and its controllers set. */
interface MutableConnectionState {
    val connectionState: Connection.State
    val observeState: SharedFlow<Connection.State>
    fun isActive(): Flow<Boolean>
    fun stateFlow(): StateFlow<Connection.SessionState>
    fun setConnected(connected: Boolean)
    fun setConnecting(connecting: Boolean)
}
