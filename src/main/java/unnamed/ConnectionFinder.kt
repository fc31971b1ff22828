package unnamed

import java.io.IOException
import java.net.Socket

/**
 * Finds a healthy connection for a call. It reuses the call's connection or a pooled one when
 * possible, and otherwise connects to the next route from the route selector.
 */
class ConnectionFinder(
        val connectionPool: ConnectionPool,
        val address: Address,
        val call: HttpCall,
        val eventListener: EventListener
) {
    /**
     * Route selection state, created lazily by findConnection and kept across calls so later
     * searches continue where earlier ones stopped.
     */
    var selection: RouteSelector.Selection? = null
    var routeSelector: RouteSelector? = null
    /**
     * Route to try before any other after a coalesced connection; trackFailure clears it.
     */
    var nextRoute: Route? = null
    /**
     * Failure counts for the connection being set up; reset each time a new connection is needed.
     */
    var refusedStreamCount = 0
    var connectionFailureCount = 0
    var otherFailureCount = 0

    /**
     * Returns a healthy connection to host a new stream. A candidate is the call's existing
     * connection, a pooled connection or a new connection to the next route. Unhealthy candidates
     * are closed to new exchanges and the search repeats until the call is canceled or all routes
     * are exhausted.
     */
    @Throws(IOException::class)
    fun findConnection(
        connectTimeout: Int,
        readTimeout: Int,
        writeTimeout: Int,
        connectionRetryEnabled: Boolean,
        doExtensiveHealthChecks: Boolean,
        pingInterval: Int
    ): Connection {
        while (!call.canceled) {
            val connection: Connection = run candidate@{
                // Attempt to use an already-allocated connection. We need to be careful here because our
                // already-allocated connection may have been restricted from creating new streams.
                val callConnection = call.connection
                if (callConnection != null) {
                    var toClose: Socket? = null
                    synchronized(callConnection) {
                        // Checked under the connection's lock so noNewExchanges can't change
                        // between the check and the release.
                        if (callConnection.noNewExchanges || !sameHost(callConnection.route.address.url)) {
                            toClose = call.releaseConnectionNoEvents()
                        }
                    }

                    // If the call's connection wasn't released, reuse it. We don't call connectionAcquired()
                    // here because we already acquired it.
                    if (call.connection != null) {
                        // A connection the call still holds was not released, so there is no
                        // socket to close.
                        check(toClose == null)
                        return@candidate callConnection
                    }

                    // The call's connection was released.
                    toClose?.closeQuietly()
                    eventListener.connectionReleased(call, callConnection)
                }

                // We need a new connection. Give it fresh stats.
                refusedStreamCount = 0
                connectionFailureCount = 0
                otherFailureCount = 0

                // Attempt to get a connection from the pool.
                if (connectionPool.acquireConnection(address, call, null, false)) {
                    val pooled = call.connection!!
                    eventListener.connectionAcquired(call, pooled)
                    return@candidate pooled
                }

                // Nothing in the pool. Figure out what route we'll try next.
                val routes: List<Route>?
                val route: Route
                // Local copy; the field is cleared below so this route is used only once.
                val nextRoute = this.nextRoute
                if (nextRoute != null) {
                    // Use a route from a preceding coalesced connection.
                    this.nextRoute = null
                    route = nextRoute
                    routes = null
                } else {
                    val existingRouteSelection = selection
                    if (existingRouteSelection != null && existingRouteSelection.hasNext()) {
                        // Use a route from an existing route selection.
                        route = existingRouteSelection.next()
                        routes = null
                    } else {
                        // Compute a new route selection.
                        var localRouteSelector = routeSelector
                        if (localRouteSelector == null) {
                            localRouteSelector =
                                RouteSelector(address, call.client.routeDatabase, call, eventListener)
                                    .also { this.routeSelector = it }
                        }
                        val localRouteSelection = localRouteSelector.next().also { this.selection = it }
                        routes = localRouteSelection.routes

                        // Checked after route selection so a cancel during it stops before
                        // connecting.
                        if (call.canceled) throw IOException("Canceled")

                        // Now that we have a set of routes, make another attempt at getting a connection from
                        // the pool.
                        if (connectionPool.acquireConnection(address, call, routes, false)) {
                            val pooled = call.connection!!
                            eventListener.connectionAcquired(call, pooled)
                            return@candidate pooled
                        }

                        // Use a route from the computed selection.
                        route = localRouteSelection.next()
                    }
                }

                // Connect. The call exposes the connection being connected while this runs.
                val newConnection = Connection(connectionPool, route)
                call.connectionToConnect = newConnection
                try {
                    newConnection.connect(
                        connectTimeout, readTimeout, writeTimeout, pingInterval, connectionRetryEnabled, call,
                        eventListener
                    )
                } finally {
                    // Cleared in finally so a failed connect does not leave the call exposing it.
                    call.connectionToConnect = null
                }
                // Records the route as working once connect returned without throwing.
                call.client.routeDatabase.connected(newConnection.route)

                // If we raced another call connecting to this host, coalesce the connections. This makes for
                // 3 different lookups in the connection pool!
                if (connectionPool.acquireConnection(address, call, routes, true)) {
                    val pooled = call.connection!!
                    this.nextRoute = route
                    newConnection.socket()!!.closeQuietly()
                    eventListener.connectionAcquired(call, pooled)
                    return@candidate pooled
                }

                // Put in the pool and acquired under the same lock the reuse check above takes on
                // a call's connection.
                synchronized(newConnection) {
                    connectionPool.put(newConnection)
                    call.acquireConnectionNoEvents(newConnection)
                }

                eventListener.connectionAcquired(call, newConnection)
                newConnection
            }

            // Only a healthy candidate leaves the loop; any other is closed to new exchanges and
            // the search repeats.
            if (connection.isHealthy(doExtensiveHealthChecks)) {
                return connection
            }

            // The candidate is unhealthy: keep it from taking new exchanges and look again.
            connection.prohibitNewExchanges()

            // Give up once no route is left to try.
            if (nextRoute == null) {
                // Exhausted only when no nextRoute is pending and both the selection and the
                // selector have nothing left; a null selection keeps looping.
                val routeSelection = selection
                if (routeSelection != null && !routeSelection.hasNext()) {
                    val localRouteSelector = routeSelector
                    if (localRouteSelector != null && !localRouteSelector.hasNext()) {
                        throw IOException("exhausted all routes")
                    }
                }
            }
        }
        // Reached only when the call is canceled.
        throw IOException("Canceled")
    }

    /**
     * Compares only port and host; the scheme is not checked.
     */
    fun sameHost(url: HttpUrl): Boolean {
        val routeUrl = address.url
        return url.port == routeUrl.port && url.host == routeUrl.host
    }
    /**
     * Clears nextRoute so a failed coalesced route is not retried first; refused streams are
     * counted apart from other failures.
     */
    fun trackFailure(e: IOException) {
        nextRoute = null
        if (e is StreamResetException && e.errorCode == ErrorCode.REFUSED_STREAM) {
            refusedStreamCount++
        } else if (e is ConnectionShutdownException) {
            connectionFailureCount++
        } else {
            otherFailureCount++
        }
    }
}
