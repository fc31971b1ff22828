/*
 * Connects a command queue, a lazily created connection and a session-state machine into one
 * client network layer. Outgoing requests are encrypted and sent through the current session, and
 * their responses are matched back by id in outQueue to complete them. Incoming commands arrive as
 * JSON arrays, are parsed and queued on a request handler, and their results are sent back as
 * responses. Session flags are changed through setConnecting, setConnected and markReady. Each
 * time the ready flag flips, queued requests are replayed and listeners are told. A
 * dead-connection detector times outstanding requests and disconnects when the server stays
 * silent.
 */
package com.opera.hype.net

import android.os.Trace
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.gson.Gson
import com.google.gson.JsonArray
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.opera.hype.net.Command
import unnamed.CommandQueue
import unnamed.EncryptionException
import unnamed.InvalidCommandException
import kotlin.Lazy
import unnamed.DelayedCommand
import unnamed.Logger
import unnamed.PriorityCommandTask
import unnamed.ResponseData
import unnamed.beginAsyncTrace
import unnamed.endAsyncTrace
import unnamed.handleExpected
import unnamed.onResult

private const val LONG_TIMEOUT_SECONDS = 30L
private const val DEFAULT_TIMEOUT_SECONDS = 20L

class Net(
    internal val outQueue: CommandQueue,
    private val mainScope: CoroutineScope,
    private val gson: Gson,
    commandRegistry: CommandRegistry,
    connectionFactory: Connection.Factory,
    lazyEncryptionDelegate: Lazy<EncryptionDelegate>,
    lazySessionStateListeners: Lazy<Set<Connection.SessionState.Listener>>,
) : MutableConnectionState, SessionController.Listener {

    /**
     * Both delegates resolve their Lazy only on first use, so neither the encryption delegate nor
     * the listener set is built when Net is constructed.
     */
    private val encryptionDelegate: EncryptionDelegate by lazyEncryptionDelegate
    private val sessionStateListeners: Set<Connection.SessionState.Listener> by lazySessionStateListeners

    /**
     * This job replays restored requests after the session becomes ready. Every change of the
     * ready flag cancels it, so a replay never continues into a session that dropped.
     */
    private var connectionJob: Job? = null

    private val requestHandler = RequestHandlerQueue(mainScope, commandRegistry)
    private val connectionLifecycle = ConnectionLifecycleOwner()

    override var connectionState: Connection.State = Connection.State.INITIAL
        private set

    /**
     * With replay = 1, late collectors get the latest state. The INITIAL value is emitted in a
     * launched coroutine, so it reaches the flow after construction returns.
     */
    private val _connectionStateFlow = MutableSharedFlow<Connection.State>(replay = 1).also {
        mainScope.launch { it.emit(connectionState) }
    }
    override val observeState: SharedFlow<Connection.State> = _connectionStateFlow.asSharedFlow()

    private val sessionStateMutableFlow =
        MutableStateFlow(Connection.SessionState(false, false, false, false))
    private val sessionStateFlow = sessionStateMutableFlow.asStateFlow()

    /**
     * The connection is created only on the first connect(). disconnect() checks isInitialized so
     * that stopping never creates a connection just to stop it.
     */
    private val connection = lazy {
        connectionFactory.create(ConnectionListener(connectionLifecycle))
    }

    private val deadConnectionDetector = DeadConnectionDetector(connectionLifecycle, mainScope) {
        Logger.get("Net").w("Getting no response from the server: queue=$outQueue")
        disconnect()
    }

    /**
     * Emits only when isReady actually changes, not on every session-state update.
     */
    override fun isActive(): Flow<Boolean> = stateFlow().map { it.isReady }.distinctUntilChanged()

    override fun markReady() {
        val value = sessionStateMutableFlow.value
        // The state changes only while isConnecting is set. Otherwise the same value is stored
        // again, and updateSessionState then sees no ready change and does nothing further.
        updateSessionState(if (value.isConnecting) value.copy(isReady = true) else value)
    }

    override fun connect() {
        Logger.get("Net").i("Will connect")
        connection.value.start()
    }

    /**
     * While connecting, true sets isConnected, clears hasFailed and sets isReady in one update, so
     * listeners see a single transition. False sets hasFailed but leaves isReady untouched. When
     * not connecting, neither call changes anything.
     */
    override fun setConnected(connected: Boolean) {
        val value = sessionStateMutableFlow.value
        if (!connected) {
            updateSessionState(
                if (value.isConnecting) value.copy(isConnected = false, hasFailed = true) else value
            )
            return
        }
        val connectedState =
            if (value.isConnecting) value.copy(isConnected = true, hasFailed = false) else value
        updateSessionState(
            if (connectedState.isConnecting) connectedState.copy(isReady = true) else connectedState
        )
    }

    override fun disconnect() {
        if (!connection.isInitialized()) return
        Logger.get("Net").i("Will disconnect")
        connection.value.stop()
    }

    override fun stateFlow(): StateFlow<Connection.SessionState> = sessionStateFlow

    override fun setConnecting(connecting: Boolean) {
        updateSessionState(sessionStateMutableFlow.value.copy(isConnecting = connecting))
    }

    /**
     * Side effects run only when isReady flips. Becoming ready launches a replay of every request
     * that outQueue.restore() returns, snapshotted by toList() before sending. If no session
     * exists when the job starts, nothing is sent. Listeners hear both directions.
     */
    private fun updateSessionState(state: Connection.SessionState) {
        val wasReady = sessionStateMutableFlow.value.isReady
        sessionStateMutableFlow.value = state
        Logger.get("Net").i("New connection session state: $state")
        val isReady = state.isReady
        if (wasReady == isReady) return
        connectionJob?.cancel()
        if (isReady) {
            connectionJob = mainScope.launch {
                val session = connectionState.session ?: return@launch
                outQueue.restore().toList().forEach { request -> send(session, request) }
            }
        }
        sessionStateListeners.forEach { listener ->
            listener.onStateChanged(isReady)
        }
    }

    // Returns null when there is no connection job to wait for.
    internal suspend fun joinConnectionJob(): Unit? =
        try {
            // A CancellationException thrown while waiting is swallowed, so the result is Unit in
            // that case too.
            connectionJob?.join()
        } catch (ignore: CancellationException) {
            Unit
        }

    /** Sends the request when the session allows, otherwise keeps it queued; see sendCoroutine. */
    fun send(request: PriorityCommandTask<*>) {
        // Returns at once; the actual send runs later on mainScope.
        mainScope.launch { sendCoroutine(this@Net, request) }
    }

    /**
     * The request id is used as the async-trace cookie, and the trace ends when the request gets
     * any result. The detector counts the request before encryption starts.
     */
    internal suspend fun send(session: Connection.Session, request: PriorityCommandTask<*>) {
        try {
            val traceName = "Sending command: ${request.command.name}"
            beginAsyncTrace(request.id.toInt(), traceName)
            request.onResult(null) { _, _ ->
                endAsyncTrace(request.id.toInt(), traceName)
            }
            deadConnectionDetector.onRequestSent(request)
            session.sendRequest(encryptionDelegate.encrypt(request))
        } catch (e: EncryptionException) {
            Logger.get("Net").e(null, "Failed to encrypt: ${e.message} ${e.reason}")
            // A Disconnected reason returns without touching outQueue. Any other encryption
            // failure removes the request by id and completes it with error 5008, carrying the
            // exception message.
            if (e.reason == EncryptionException.Reason.Disconnected) return
            outQueue.removeById(request.id)?.complete(
                Result.failure(Error(5008, e.message ?: "Could not encrypt a request"))
            )
        }
    }

    internal inner class ConnectionListener(
        private val lifecycle: ConnectionLifecycleOwner
    ) : Connection.Listener {

        override fun onStateChanged(state: Connection.State) {
            if (connectionState == state) return
            val wasDisconnected = connectionState.status == Connection.Status.DISCONNECTED
            connectionState = state
            // LifecycleRegistry checks that it is called on the main thread, so this listener must
            // be invoked there. Moving to CREATED on disconnect dispatches onStop to
            // DeadConnectionDetector.
            lifecycle.setState(state)
            val isDisconnected = connectionState.status == Connection.Status.DISCONNECTED
            // Runs only on the step into DISCONNECTED: clears the handler queue, takes every
            // transient request out of outQueue and fails it with connectionLost (the others stay
            // queued and are sent again once a session is ready) and resets the session state. The
            // equality check above keeps a repeated DISCONNECTED from failing requests twice.
            if (!wasDisconnected && isDisconnected) {
                synchronized(requestHandler.queue) {
                    requestHandler.queue.clear()
                    Logger.get("Net/RequestHandler").i("Queue has been cleared")
                }
                outQueue.removeTransient().forEach { request ->
                    request.complete(Result.failure(Errors.connectionLost))
                }
                updateSessionState(Connection.SessionState(false, false, false, false))
            }
            // The new state is emitted from a launched coroutine, so observers see it after this
            // method returns.
            mainScope.launch { _connectionStateFlow.emit(state) }
        }

        override fun onGotCommand(requestJson: JsonArray) {
            // Commands are ignored when there is no session. The session captured here is later
            // compared in reportCommandDone, so a reply is dropped if the session changed
            // meanwhile.
            val currentSession = connectionState.session ?: return
            deadConnectionDetector.onCommandReceived()
            // The array holds the id at index 0 and the command name at index 1. Gson then parses
            // the whole array into a DelayedCommand.
            val id = requestJson[0].asLong
            val commandName = requestJson[1].asString
            beginAsyncTrace(id.toInt(), "Processing command: $commandName")
            val startTime = System.currentTimeMillis()
            try {
                val command = try {
                    Trace.beginSection("From JSON")
                    gson.fromJson<DelayedCommand<IncomingCommand>>(requestJson, DelayedCommand::class.java)
                } finally {
                    Trace.endSection()
                }
                Logger.get("Net").d("Got command: ${command.asString(true)}")
                requestHandler.enqueue(
                    command.onResult(null) { _, result ->
                        Logger.get("Net").d("Handled command: result=${result.asString(true)}, id=$id")
                        // A successful result serializes its data. Otherwise it serializes the
                        // error, both through gson.toJsonTree.
                        val response = ResponseData(
                            id,
                            result.isSuccess,
                            gson.toJsonTree(result.data ?: result.error)
                        )
                        reportCommandDone(currentSession, response, startTime, commandName, result.time)
                    }
                )
            } catch (e: InvalidCommandException) {
                Logger.get("Net").v(e.toString())
                mainScope.launch {
                    // An invalid command gets error 501 with the exception message and a reported
                    // handling time of 0.
                    val response = ResponseData(id, false, error = Error(501, e.message))
                    reportCommandDone(currentSession, response, startTime, commandName, 0L)
                }
            } catch (e: Exception) {
                // Any other exception is passed to handleExpected with a block that replies with
                // an error built by Errors.fromException.
                handleExpected(e) {
                    mainScope.launch {
                        val response = ResponseData(id, false, error = Errors.fromException(e))
                        reportCommandDone(currentSession, response, startTime, commandName, 0L)
                    }
                }
            }
        }

        override fun onGotResponse(response: ResponseData) {
            mainScope.launch {
                // Removing by id means a second response with the same id finds nothing and is
                // only logged.
                val request = outQueue.removeById(response.id)
                if (request == null) {
                    Logger.get("Net").w("Unknown response: $response")
                    return@launch
                }
                val result =
                    if (!response.success) {
                        // A failed response uses the server's error, or error 6000 when the server
                        // sent none.
                        Result.failure(
                            response.error ?: Error(6000, "Got 'false' from server")
                        )
                    } else {
                        try {
                            val type = request.command.responseType
                            // Commands whose responseType is Unit skip decoding; for all others
                            // the response content is parsed by Gson into that type.
                            if (type != Unit::class.java) {
                                val value = try {
                                    Trace.beginSection("From JSON")
                                    gson.fromJson(response.content, type)
                                } finally {
                                    Trace.endSection()
                                }
                                Result.success(value)
                            } else {
                                Result.success()
                            }
                        } catch (e: Exception) {
                            handleExpected(e) {
                                Result.failure(Errors.fromException(e))
                            }
                        }
                    }
                Logger.get("Net").d("Got response: ${result.asString(true)}, id=${response.id}")
                request.complete(result)
            }
        }

        override fun onGotError(error: IOException) {
            Logger.get("Net").w("Got error: $error")
            mainScope.launch {
                // Any I/O error tears the connection down through disconnect().
                disconnect()
            }
        }

        fun reportCommandDone(
            session: Connection.Session,
            response: ResponseData,
            commandStart: Long,
            commandName: String,
            commandSpent: Long
        ) {
            val id = response.id
            // A reply is sent only for a positive id on the still-current session. Id 0 or below,
            // or a replaced session, still gets the log line and the ended trace.
            if (id > 0L && session == connectionState.session) {
                session.sendResponse(response)
            }
            // The first figure is the handler's own time (0 on parse failures). The second is the
            // wall time since the command arrived.
            Logger.get("Net").d(
                "Spent $commandSpent/${System.currentTimeMillis() - commandStart}ms " +
                    "processing a command '$commandName' with id=$id"
            )
            endAsyncTrace(id.toInt(), "Processing command: $commandName")
        }
    }

    /**
     * The returned task is what goes on the wire. Throwing EncryptionException lets send(session,
     * request) decide whether to fail the request.
     */
    interface EncryptionDelegate {
        @Throws(EncryptionException::class)
        suspend fun encrypt(request: PriorityCommandTask<*>): PriorityCommandTask<*>
    }

    /**
     * failureCounter counts requests sent but not yet answered. The first request starts the
     * timer, each answer restarts it while others remain pending, and the last answer cancels it.
     * If the timer fires, onDeadConnection runs.
     */
    private class DeadConnectionDetector(
        connectionLifecycleOwner: ConnectionLifecycleOwner,
        private val mainScope: CoroutineScope,
        private val onDeadConnection: () -> Unit
    ) : DefaultLifecycleObserver {

        private var failureCounter = 0
        private var timeoutJob: Job? = null
        private val lifecycleOwner: LifecycleOwner = connectionLifecycleOwner

        init {
            connectionLifecycleOwner.lifecycleRegistry.addObserver(this)
        }

        private var timeoutMillis = defaultTimeoutMillis

        fun cancelTimeout() {
            Logger.get("Net")
                .v("Cancel timeout: counter=$failureCounter")
            timeoutMillis = defaultTimeoutMillis
            timeoutJob?.cancel()
        }

        fun onRequestSent(req: PriorityCommandTask<*>) {
            failureCounter++
            if (req.command.timeout != defaultTimeoutMillis) {
                timeoutMillis = req.command.timeout
            }
            if (failureCounter == 1) {
                restartTimeoutJob()
            }
            req.onResult(lifecycleOwner) { _, _ ->
                if (--failureCounter > 0) {
                    restartTimeoutJob()
                } else {
                    cancelTimeout()
                }
            }
        }

        /**
         * Incoming traffic proves the link is alive, so the timer restarts, but only while
         * requests are pending.
         */
        fun onCommandReceived() {
            mainScope.launch {
                if (failureCounter > 0) {
                    restartTimeoutJob()
                }
            }
        }

        fun restartTimeoutJob() {
            // Seconds appear only in the log; delay uses the full milliseconds. For example, 20000
            // ms logs as 20s.
            val seconds = TimeUnit.MILLISECONDS.toSeconds(timeoutMillis)
            Logger.get("Net")
                .v("Restart timeout: counter=$failureCounter, timeout=${seconds}s")
            timeoutJob?.cancel()
            timeoutJob = mainScope.launch {
                delay(timeoutMillis)
                onDeadConnection()
            }
        }

        /**
         * Runs when the lifecycle drops to CREATED on disconnect. It zeroes the pending count so
         * the next connection starts fresh.
         */
        override fun onStop(owner: LifecycleOwner) {
            failureCounter = 0
            cancelTimeout()
        }
    }

    internal class ConnectionLifecycleOwner : LifecycleOwner {
        val lifecycleRegistry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = lifecycleRegistry

        fun setState(state: Connection.State) {
            // CONNECTING and CONNECTED both map to STARTED and AUTHENTICATED to RESUMED, so only
            // DISCONNECTED triggers observers' onStop.
            lifecycleRegistry.currentState = when (state.status) {
                Connection.Status.DISCONNECTED -> Lifecycle.State.CREATED
                Connection.Status.CONNECTING -> Lifecycle.State.STARTED
                Connection.Status.CONNECTED -> Lifecycle.State.STARTED
                Connection.Status.AUTHENTICATED -> Lifecycle.State.RESUMED
            }
        }
    }

    companion object {
        /**
         * These work out to 20000 ms and 30000 ms. The default also serves as the value that
         * request timeouts are compared against in onRequestSent.
         */
        internal val defaultTimeoutMillis = TimeUnit.SECONDS.toMillis(DEFAULT_TIMEOUT_SECONDS)
        internal val longTimeoutMillis = TimeUnit.SECONDS.toMillis(LONG_TIMEOUT_SECONDS)
    }
}
