/*
 * Drives ConnectionHandler state from lifecycle, user presence and network events. onStart resets
 * the retry strategy and sets keepAlive. onStop clears keepAlive and then asks
 * ConnectOnceScheduler to schedule. Network and presence callbacks both go through
 * keepConnectionAlive. The constructor passes this object to a new UserPresenceMonitor and a new
 * NetworkAvailabilityMonitor and does not keep references to either.
 */
package com.opera.hype.net

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.PendingWork
import unnamed.Logger
import unnamed.NetworkAvailabilityMonitor
import unnamed.getValue
import dagger.Lazy

/**
 * Keeps the Hype connection alive while Hype is active, and retries it when the
 * network becomes available or the user is present.
 */
class ConnectionManager(
    context: Context,
    val mainScope: CoroutineScope,
    providedPendingWork: Lazy<PendingWork>,
    val connectOnceScheduler: ConnectOnceScheduler,
    val connectionHandler: ConnectionHandler
) : DefaultLifecycleObserver, UserPresenceMonitor.Listener, NetworkAvailabilityMonitor.Callback {

    private val pendingWork by providedPendingWork

    init {
        UserPresenceMonitor(context, mainScope, this)
        NetworkAvailabilityMonitor(context, mainScope, this)
    }

    /**
     * Hype is active, restart the connection attempt while keep-alive is wanted
     * and a retry is pending.
     */
    fun keepConnectionAlive() {
        Logger.tag("Net/ConnectionManager").info("Hype is active, keep connection alive (retry)")
        val handler = connectionHandler
        if (handler.keepAlive.value && !handler.isConnected) {
            val retryState = handler.retryStrategy
            // A delayMillis of 0 leaves everything unchanged. Otherwise the strategy is reset and
            // the old connectJob is cancelled before it is replaced, so it does not keep running
            // without a reference.
            if (retryState.delayMillis != 0L) {
                handler.retryStrategy = retryState.reset(false)
                handler.connectJob?.cancel(null)
                handler.connectJob = handler.mainScope.launch { handler.net.connect() }
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        Logger.tag("Net/ConnectionManager").info("Hype is inactive, not keeping connection open anymore")
        connectionHandler.keepAlive.value = false
        // keepAlive is cleared synchronously first. The pending-work check runs in a coroutine
        // because first() suspends until hasPendingWork emits.
        mainScope.launch {
            val hasPendingWork = pendingWork.hasPendingWork.first()
            connectOnceScheduler.schedule(!hasPendingWork)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        Logger.tag("Net/ConnectionManager").info("Hype is active, keep connection alive")
        val handler = connectionHandler
        // The strategy is reset before keepAlive becomes true, so code that watches keepAlive sees
        // the reset strategy.
        handler.retryStrategy = handler.retryStrategy.reset(false)
        handler.keepAlive.value = true
    }

    override fun onNetworkAvailable() {
        Logger.tag("Net/ConnectionManager").info("Network is available")
        // Nothing is retried unless onStart has already set keepAlive.
        keepConnectionAlive()
    }

    override fun onUserPresent() {
        Logger.tag("Net/ConnectionManager").info("User is present")
        keepConnectionAlive()
    }
}
