package com.opera.hype.net

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

object ConnectionFlows {
    /** Whether the session is connected; repeats are dropped, so collectors see only the changes. */
    fun isConnected(state: MutableConnectionState): Flow<Boolean> =
        state.stateFlow().map { it.isConnected }.distinctUntilChanged()
}
