package com.opera.hype.net

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import unnamed.DispatcherProvider
import unnamed.InstanceProvider
import unnamed.TrafficRouting
import unnamed.getValue

class SocketConnection(
    private val gson: Gson,
    scope: CoroutineScope,
    private val transportConfig: Connection.Transport.Config,
    listener: Connection.Listener,
    private val trafficRouting: TrafficRouting
) : BaseConnection(scope, listener) {
    override suspend fun createTransport(): Connection.Transport {
        // Routing config is read for each new transport, so reconnects use the current url and
        // options.
        return trafficRouting.getConfig().run {
            SocketTransport(this@SocketConnection, url, options)
        }
    }

    class Factory(
        private val gson: Gson,
        private val mainScope: CoroutineScope,
        private val dispatchers: DispatcherProvider,
        providedTrafficRouting: InstanceProvider<TrafficRouting>
    ) : Connection.Factory {
        private val trafficRouting by providedTrafficRouting

        override fun create(listener: Net.ConnectionListener): SocketConnection {
            // Each connection gets its own transport config, starting with an empty list.
            return SocketConnection(gson, mainScope, Connection.Transport.Config.Impl(
                ArrayList()),
                listener, trafficRouting
            )
        }
    }
}
