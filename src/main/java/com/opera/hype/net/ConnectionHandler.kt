/*
 * Runs the connection lifecycle by reacting to each state that net.observeState emits: on
 * CONNECTED it performs a handshake and then logs in each new account, and on DISCONNECTED it
 * schedules reconnects with backoff. Every new state cancels the jobs started for the previous
 * one, so only the latest state's watchers act. The retry delay lives in the shared retryStrategy,
 * which handshake and login results reshape and which each retry advances. If no account exists at
 * connect time, the protocol opens read-only, and an account that appears later forces a
 * reconnect. Setting keepAlive to false disconnects, and setting it to true lets the pending retry
 * proceed.
 */
package com.opera.hype.net

import android.content.Context
import com.opera.hype.net.protocol.ClientInfo
import com.opera.hype.net.protocol.Login
import com.opera.hype.net.protocol.Protocol
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AccountProvider
import unnamed.Account
import unnamed.ClientData
import unnamed.RequestExecutor
import unnamed.Logger
import unnamed.RetryMaxDelay
import unnamed.awaitResult

class ConnectionHandler(
    internal val mainScope: CoroutineScope,
    internal val net: Net,
    private val sessionStateOwner: MutableConnectionState,
    private val accountProvider: AccountProvider,
    internal val commands: Commands
) {

    /**
     * This is replaced, never mutated: handshake and login results pass through next, and each
     * retry builds a new value with a higher count.
     */
    internal var retryStrategy: RetryStrategy = RetryStrategy()
    /**
     * This is cleared at the start of every state change and set again only when the new state is
     * CONNECTED.
     */
    var connected = false

    private val sessionFlow by lazy {
        // Consecutive equal accounts are dropped, so a repeated emission of the same account does
        // not trigger another login.
        accountProvider.accountState.distinctUntilChanged { old, new -> old == new }
    }

    /**
     * While this is true, a disconnected handler holds off its retry.
     */
    private val busy = MutableStateFlow(false)

    /** Whether the connection is wanted (the chat is active); ConnectionManager sets it. */
    val keepAlive = MutableStateFlow(false)

    val isConnected: Boolean get() = connected

    /** The connect attempt ConnectionManager started last. */
    internal var connectJob: Job? = null

    init {
        // A change to false disconnects (the initial false changes nothing); a change to true
        // connects through the retry below, which runs only while the connection is wanted.
        mainScope.launch(start = CoroutineStart.UNDISPATCHED) {
            keepAlive.drop(1).collect { if (!it) net.disconnect() }
        }
    }

    /**
     * This single collector lives as long as mainScope, and sessionJobs is shared across all
     * states, so each state can cancel the jobs the previous one launched.
     */
    private var job: Job = mainScope.launch {
        val sessionJobs = mutableListOf<Job>()
        net.observeState.collect { state -> onConnectionState(this, state, sessionJobs) }
    }

    suspend fun onConnectionState(
        scope: CoroutineScope, state: Connection.State, sessionJobs: MutableList<Job>
    ) {
        // A fresh guard is built for each state and bound to that state's transport.
        val connectionGuard = ConnectionGuard(net, sessionStateOwner, state.transport)

        Logger.tag("Net/ConnectionHandler")
            .info("Got new connection state: $state. ${sessionJobs.size} old jobs to cancel.")

        // Old login watchers and retry loops are cancelled before anything else runs, so they
        // cannot act on the new connection.
        sessionJobs.forEach { it.cancel(null) }
        sessionJobs.clear()
        connected = false

        when (state.status) {
            Connection.Status.CONNECTED -> {
                connected = true

                val session = sessionFlow.first()

                // Without an account the protocol is opened read-only
                val readOnly = session == null

                Logger.tag("Net/ConnectionHandler").info("Will use read-only protocol: $readOnly")

                val error = commands.handshake(readOnly)
                // If this collector was cancelled while the handshake was pending, this throws
                // before the guard or the retry strategy is touched.
                scope.ensureActive()
                connectionGuard.setConnecting(error == null)
                // resetOnSuccess is false here, so a successful handshake keeps the current
                // backoff, and only a successful login resets it.
                retryStrategy = retryStrategy.next(error, false)

                if (error != null) {
                    Logger.tag("Net/ConnectionHandler").info("Handshake error: $error. Will disconnect.")
                    connectionGuard.disconnect()
                } else {
                    // This holds the account last logged in on this connection, so an unchanged
                    // account is not logged in twice.
                    var chatInfo: Account? = null

                    sessionJobs += sessionFlow.onEach { info ->
                        // An account made on a read-only connection (sign-up) logs in over a new one.
                        if (readOnly && info != null) {
                            Logger.tag("Net/ConnectionHandler").info("Was using a read-only protocol, will re-connect")
                            connectionGuard.disconnect()
                            return@onEach
                        }
                        if (readOnly || info == null || info == chatInfo) {
                            return@onEach
                        }

                        val loginError = commands.login(info)
                        scope.ensureActive()

                        // A successful login resets the strategy to RetryStrategy(), so the next
                        // disconnect starts with zero delay.
                        retryStrategy = retryStrategy.next(loginError, true)
                        connectionGuard.setConnected(loginError == null)

                        if (loginError == null) {
                            chatInfo = info
                        } else {
                            connectionGuard.disconnect()
                        }
                    }.launchIn(scope)
                }
            }
            Connection.Status.DISCONNECTED -> {
                // The combined value is false only when the handler is not busy and the connection
                // is wanted, and each such emission schedules a retry.
                val onEachJob = busy.combine(keepAlive) { busy, wanted -> busy || !wanted }.onEach {
                    if (!it) scheduleRetry(connectionGuard)
                }.launchIn(scope)
                sessionJobs += onEachJob
            }
            else -> {
                // Ignore other states
            }
        }
    }

    /**
     * The delay is read before waiting, and the new strategy keeps only the count. For example,
     * retryIn=0 and retryCount=2 waits 2000 ms and leaves retryCount=3, so the next delay is 4000
     * ms, while a server-given retryIn applies only once.
     */
    internal suspend fun scheduleRetry(connectionGuard: ConnectionGuard) {
        val delay = retryStrategy.delayMillis
        Logger.tag("Net/ConnectionHandler")
            .debug("Requesting Net#connect in ${delay / 1000}s: retry=$retryStrategy")
        kotlinx.coroutines.delay(delay)
        retryStrategy = RetryStrategy(retryCount = retryStrategy.retryCount + 1)
        connectionGuard.connect()
    }

    /**
     * delayMillis is fixed at construction. For example, retryCount 1 gives 1000 ms and retryCount
     * 4 gives 8000 ms, capped at RetryMaxDelay, and zero for both fields means an immediate retry.
     */
    data class RetryStrategy(
        val retryIn: Long = 0,
        val retryCount: Int = 0
    ) {
        // An explicit delay wins; otherwise back off exponentially, capped at RetryMaxDelay
        val delayMillis: Long =
            if (retryIn > 0) retryIn
            else if (retryCount > 0) min(
                (1000L.toFloat() * 2f.pow(retryCount - 1)).toLong(), RetryMaxDelay
            )
            else 0

        /**
         * The count is always kept. retryAfter=30 gives retryIn 30000 ms, transient == false
         * forces RetryMaxDelay, and an error with transient null or true and no retryAfter leaves
         * the strategy unchanged.
         */
        fun next(error: Error?, resetOnSuccess: Boolean): RetryStrategy {
            return if (error == null) {
                if (resetOnSuccess) reset(true) else this
            } else if (error.retryAfter != null) {
                RetryStrategy(
                    retryIn = TimeUnit.SECONDS.toMillis(error.retryAfter.toLong()),
                    retryCount = retryCount
                )
            } else if (error.transient == false) {
                RetryStrategy(
                    retryIn = RetryMaxDelay,
                    retryCount = retryCount
                )
            } else {
                this
            }
        }

        /**
         * When force is false, a strategy that has an explicit retryIn is kept, and any other
         * strategy is replaced by a fresh one.
         */
        fun reset(force: Boolean): RetryStrategy {
            return if (!force && retryIn != 0L) {
                this
            } else {
                RetryStrategy()
            }
        }
    }

    class Commands(
        private val context: Context,
        private val clientData: ClientData,
        private val commandSender: RequestExecutor
    ) {

        /**
         * Both requests are sent before either result is awaited. A protocol error is reported
         * first, and in that case the client info result is not awaited.
         */
        suspend fun handshake(readOnly: Boolean): Error? {
            val login = Protocol(Protocol.Args(protocolId = if (readOnly) Protocol.ID_READONLY else null))
            val loginDeferred = commandSender.execute(login)
            val loginInfo = ClientInfo(ClientInfo.Args.fromContext(clientData, context))
            val clientInfoDeferred = commandSender.execute(loginInfo)

            return awaitResult(loginDeferred).error ?: awaitResult(clientInfoDeferred).error
        }

        suspend fun login(info: Account): Error? {
            val login = Login(Login.Args(info))
            val loginDeferred = commandSender.execute(login)
            return awaitResult(loginDeferred).error
        }

    }

}
