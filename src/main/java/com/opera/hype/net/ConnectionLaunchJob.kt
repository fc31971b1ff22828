package com.opera.hype.net

import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.Job

/**
 * Passes every connection state to the handler, sharing one task list for the whole run.
 */
class ConnectionLaunchJob(val handler: ConnectionHandler) {

    suspend fun launch(scope: CoroutineScope) {
        // Created once per launch and shared by every state callback, so tasks survive state
        // changes.
        val tasks = ArrayList<Job>()
        with(handler.net) {
            // A newer state cancels handling of the previous one.
            observeState.collectLatest { state ->
                with (handler) {
                    onConnectionState(scope, state, tasks)
                }
            }
        }
    }

}
