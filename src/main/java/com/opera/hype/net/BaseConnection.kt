package com.opera.hype.net

import java.io.IOException
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DebugAssert
import unnamed.logger

/**
 * Manages connection state, creates a [Connection.Transport] using [createTransport],
 * and closes it using [ConnectionDestroyer].
 *
 * When state changes *and it is known*, notifies [listener].
 */
internal abstract class BaseConnection(
    protected val scope: CoroutineScope,
    protected val listener: Connection.Listener
) : Connection {
    /**
     * One dedicated thread, so transport creation and ConnectionDestroyer calls never run
     * concurrently with each other.
     */
    protected val dispatcher: CoroutineDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private var state = Connection.State(status = Connection.Status.DISCONNECTED)

    companion object {
        private val TAG = "Net/" + BaseConnection::class.java.simpleName
    }

    /**
     * A suspend function that creates [Connection.Transport].
     * It is called on a network thread, [dispatcher].
     * If an [IOException] is thrown, the exception is caught -- in such a case the state is set
     * to [Connection.Status.DISCONNECTED].
     * That is: state [Connection.Status.CONNECTED] is set iff this function returns a [Connection.Transport].
     */
    protected abstract suspend fun createTransport(): Connection.Transport?

    protected fun setState(newState: Connection.State) {
        // state is only touched on the main thread, which is why it needs no locking.
        DebugAssert.assertMainThread()
        // An equal state is dropped, so the listener and log see only real changes.
        if (state == newState) {
            return
        }
        state = newState
        TAG.logger().info("New state: ${newState}")
        listener.onStateChanged(state)
    }

    override fun start() {
        DebugAssert.assertMainThread()
        val status = state.status
        // A second start() while connecting or connected does nothing, so this method never starts
        // two createTransport calls at once.
        if (status == Connection.Status.CONNECTED || status == Connection.Status.CONNECTING) {
            return
        }

        setState(Connection.State(status = Connection.Status.CONNECTING))

        scope.launch {
            val transport = try {
                withContext(dispatcher) {
                    createTransport()
                }
            } catch (e: IOException) {
                TAG.logger().warn("Couldn't create transport: reason=$e")
                null
            }

            if (state.status != Connection.Status.CONNECTING) {
                // stop() was called while creating transport
                transport?.let {
                    destroyTransport(it)
                }
                return@launch
            }

            setState(Connection.State(
                status = if (transport != null) Connection.Status.CONNECTED
                else Connection.Status.DISCONNECTED,
                transport = transport
            ))
        }
    }

    /** Closes the transport on the network thread; an IOException is only logged. */
    private fun destroyTransport(transport: Connection.Transport) {
        scope.launch(dispatcher) {
            try {
                transport.destroy()
            } catch (e: IOException) {
                TAG.logger().error(e, "Couldn't destroy transport")
            }
        }
    }

    override fun stop() {
        DebugAssert.assertMainThread()
        val status = state.status
        if (status == Connection.Status.DISCONNECTED) {
            return
        }
        val transport = state.transport
        if (transport != null) {
            destroyTransport(transport)
        }
        // The state goes straight to DISCONNECTED while the close still runs on the dispatcher.
        setState(Connection.State(status = Connection.Status.DISCONNECTED, transport = null))
    }
}
