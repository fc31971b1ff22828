package com.opera.hype.net

import com.google.gson.JsonArray
import java.io.IOException
import unnamed.CommandTask
import unnamed.Packet
import unnamed.PriorityCommandTask
import unnamed.ResponseData

/** A connection to the chat server: started and stopped by Net, reporting to its [Listener]. */
interface Connection {
    fun start()
    fun stop()

    enum class Status { DISCONNECTED, CONNECTING, CONNECTED, AUTHENTICATED }

    /** The transport is set while CONNECTED; the session wraps it, so a new transport is a new session. */
    data class State(val status: Status, val transport: Transport? = null) {
        val session: Session? get() = transport?.let { Session(it) }

        companion object {
            val INITIAL = State(Status.DISCONNECTED)
        }
    }

    /** Sends packets over the current transport. Two sessions are equal when they share the transport. */
    data class Session(val transport: Transport) {
        suspend fun sendRequest(request: PriorityCommandTask<*>) = transport.send(request)
        fun sendResponse(response: ResponseData) = transport.deliverResponse(response)
    }

    data class SessionState(
        val isConnecting: Boolean,
        val isConnected: Boolean,
        val isReady: Boolean,
        val hasFailed: Boolean
    ) {
        interface Listener {
            fun onStateChanged(isReady: Boolean)
        }
    }

    interface Transport {
        fun deliverResponse(response: ResponseData)
        suspend fun send(request: CommandTask<*>)
        @Throws(IOException::class)
        fun destroy()

        /** Interceptors that may answer a packet locally instead of sending it. */
        interface Config {
            suspend fun intercept(packet: Packet): ResponseData?

            class Impl(private val interceptors: MutableList<Config>) : Config {
                override suspend fun intercept(packet: Packet): ResponseData? =
                    interceptors.firstNotNullOfOrNull { it.intercept(packet) }
            }
        }
    }

    interface Listener {
        fun onStateChanged(state: State)
        fun onGotCommand(requestJson: JsonArray)
        fun onGotResponse(response: ResponseData)
        fun onGotError(error: IOException)
    }

    interface Factory {
        fun create(listener: Listener): Connection
    }
}
