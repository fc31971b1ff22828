/*
 * A BaseConnection whose transport is a SocketTransport built with the host and port from the
 * current traffic routing config. The factory creates each connection with the main scope and a
 * fresh, empty transport config.
 */
package com.opera.hype.net

import com.google.gson.Gson
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import unnamed.TrafficRouting

internal class SocketConnection(
    internal val gson: Gson,
    scope: CoroutineScope,
    internal val transportConfig: Connection.Transport.Config,
    listener: Connection.Listener,
    private val trafficRouting: TrafficRouting
) : BaseConnection(scope, listener) {
    /**
     * These getters expose the base class's listener, scope and dispatcher to the SocketTransport,
     * which receives this connection.
     */
    internal val transportListener: Connection.Listener get() = listener
    internal val transportScope: CoroutineScope get() = scope
    internal val transportDispatcher get() = dispatcher

    override suspend fun createTransport(): Connection.Transport {
        // The routing config is read on each call, so a changed host or port applies to the next
        // transport created.
        return trafficRouting.getConfig().run {
            SocketTransport(this@SocketConnection, host, port)
        }
    }

    class Factory(
        private val gson: Gson,
        private val mainScope: CoroutineScope,
        private val dispatchers: Dispatchers,
        private val providedTrafficRouting: Provider<TrafficRouting>
    ) : Connection.Factory {
        /**
         * The provider is queried on every access, so each `create` gets its current
         * TrafficRouting.
         */
        private val trafficRouting get() = providedTrafficRouting.get()

        override fun create(listener: Connection.Listener): SocketConnection {
            // Each connection gets its own Config.Impl, starting with an empty list.
            return SocketConnection(gson, mainScope, Connection.Transport.Config.Impl(
                ArrayList()),
                listener, trafficRouting
            )
        }
    }
}
