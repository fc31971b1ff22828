/*
 * Runs a unit of network work only when the user is logged in and a connection is confirmed.
 * connect raises the shared Hype lifecycle count on the main thread, calls tryConnect, runs the
 * work only when that returns true, and releases the count in finally. tryConnect gives
 * ConnectionValidator two attempts inside one overall timeout; each attempt waits for a connected
 * state and, if asked, a successful ping.
 */
package com.opera.hype.net

import androidx.annotation.Keep
import com.opera.hype.Hype
import com.opera.hype.HypePreferences
import com.opera.hype.net.protocol.Ping
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.Logger
import unnamed.HypeResult as Result
import unnamed.awaitResult

class ConnectOnce(
    private val hypeState: Hype.HypeState,
    private val prefs: HypePreferences,
    private val connectionValidator: ConnectionValidator
) {

    suspend fun <R> connect(
        doPing: Boolean,
        timeoutMillis: Long,
        doWork: suspend () -> Result<R>
    ): Result<R> {
        // Fails before the count is raised, so there is nothing to release.
        if (!prefs.isLoggedIn()) {
            return Result.Failure(null, Errors.HypeDisabledError.instance)
        }
        Logger.forTag("ConnectOnce").info("Activating Hype.")
        try {
            // Every raise is paired with the release in finally, which also runs when doWork
            // throws or is cancelled.
            // Hype's state is a lifecycle: it changes on the main thread (the worker calls from its own).
            withContext(Dispatchers.Main) { hypeState.adjustCount(+1) }
            if (tryConnect(doPing, timeoutMillis)) {
                Logger.forTag("ConnectOnce").info("Connected. Doing work.")
                return doWork().also {
                    Logger.forTag("ConnectOnce").info("Work has finished.")
                }
            } else {
                // The work is skipped when neither attempt succeeded in time.
                return Result.Failure(null, Errors.ConnectFailedError.instance)
            }
        } finally {
            // NonCancellable lets this switch to the main thread even after the caller was
            // cancelled, so a cancelled call still releases its count.
            withContext(NonCancellable + Dispatchers.Main) { hypeState.release() }
        }
    }

    suspend fun tryConnect(doPing: Boolean, timeoutMillis: Long) =
        withTimeoutOrNull(timeoutMillis) {
            Logger.forTag("ConnectOnce").info("Connecting #1")
            // Both validation attempts have to fit within the overall timeout.
            val validationTimeout = ((timeoutMillis - 1000L) / 2).coerceIn(3000L, Net.defaultTimeoutMillis)
            connectionValidator.validate(doPing, validationTimeout) || run {
                Logger.forTag("ConnectOnce").info("Connecting #2")
                connectionValidator.validate(doPing, validationTimeout)
            }
        } ?: false

    class ConnectionValidator(
        private val requests: Requests
    ) {

        suspend fun validate(
            shouldPingSucceed: Boolean,
            timeoutMillis: Long
        ): Boolean {
            // This wait has no limit of its own; in tryConnect, only the outer timeout ends it.
            requests.net.stateFlow().first { it.isConnected }.also {
                Logger.forTag("ConnectOnce").info("Connection authenticated")
            }
            if (!shouldPingSucceed) {
                return true
            }
            // The ping carries the per-attempt timeout.
            return requests.send(Ping.Out(timeoutMillis)).awaitResult().isSuccess.also {
                Logger.forTag("ConnectOnce").info("Connection pinged: success=$it")
            }
        }

    }

    @Keep
    object Errors {

        class HypeDisabledError : IllegalStateException() {
            companion object {
                val instance = HypeDisabledError()
            }
        }

        class ConnectFailedError : IllegalStateException() {
            companion object {
                val instance = ConnectFailedError()
            }
        }

    }

}
