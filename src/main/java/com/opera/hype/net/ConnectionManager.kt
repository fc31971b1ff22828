package com.opera.hype.net

import android.content.Context
import com.opera.hype.HypeLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.PendingWork
import unnamed.getValue
import unnamed.kg5
import unnamed.qv3
import unnamed.ua7
import unnamed.yz3

/**
 * Keeps the Hype connection alive while Hype is active, and retries it when the
 * network becomes available or the user is present.
 */
class ConnectionManager(
    context: Context,
    val mainScope: CoroutineScope,
    providedPendingWork: kg5<PendingWork>,
    val connectOnceScheduler: ConnectOnceScheduler,
    val connectionHandler: ConnectionHandler
) : HypeLifecycle.ActiveState.Observer, UserPresenceMonitor.Listener, ua7.a {

    private val pendingWork by providedPendingWork

    init {
        // Both objects get this as their listener, and neither reference is kept here.
        UserPresenceMonitor(context, mainScope, this)
        ua7(context, this)
    }

    /**
     * Hype is active, restart the connection attempt while keep-alive is wanted
     * and a retry is pending.
     */
    fun keepConnectionAlive() {
        yz3.a("Net/ConnectionManager").a("Hype is active, keep connection alive (retry)")
        val handler = connectionHandler
        // A restart needs keep-alive wanted, no connection, and a non-zero retryDelay.
        if (handler.keepAlive.value && !handler.isConnected) {
            val retryState = handler.retryState
            if (retryState.retryDelay != 0L) {
                handler.retryState = retryState.update(false)
                // The running attempt is cancelled first, so this path never leaves two connect
                // jobs running.
                handler.connectJob.cancel(null)
                handler.connectJob = handler.scope.launch { handler.connect() }
            }
        }
    }

    override fun e(owner: qv3) {
        yz3.a("Net/ConnectionManager").a("Hype is inactive, not keeping connection open anymore")
        connectionHandler.keepAlive.value = false
        mainScope.launch {
            // first() suspends until hasWork emits. schedule gets true only when there is no
            // pending work.
            val hasPendingWork = pendingWork.hasWork().first()
            connectOnceScheduler.schedule(!hasPendingWork)
        }
    }

    override fun l(owner: qv3) {
        yz3.a("Net/ConnectionManager").a("Hype is active, keep connection alive")
        val handler = connectionHandler
        // The retry state is updated with false before keepAlive becomes true.
        handler.retryState = handler.retryState.update(false)
        handler.keepAlive.value = true
    }

    override fun a() {
        yz3.a("Net/ConnectionManager").a("Network is available")
        keepConnectionAlive()
    }

    override fun onUserPresent() {
        yz3.a("Net/ConnectionManager").a("User is present")
        keepConnectionAlive()
    }
}
