/*
 * Forwards TLS socket setup to a SocketAdapter that the factory builds for the first matching
 * socket, then reuses that one delegate for every later call. Until a matching socket arrives,
 * protocol lookup returns null and TLS extension configuration does nothing.
 */
package unnamed

import javax.net.ssl.SSLSocket

/**
 * Passes calls on to a delegate that [socketAdapterFactory] creates for the first socket it matches.
 */
class DelegatingSocketAdapter(
    val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {
    var delegate: SocketAdapter? = null

    override fun isSupported(): Boolean {
        return true
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return socketAdapterFactory.matchesSocket(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return lazyDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        lazyDelegate(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    /**
     * Synchronized so concurrent callers create at most one delegate; once set, it is returned
     * without re-checking the socket.
     */
    @Synchronized
    fun lazyDelegate(sslSocket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket((sslSocket))) {
            delegate = socketAdapterFactory.create((sslSocket))
        }
        return delegate
    }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun create(sslSocket: SSLSocket): SocketAdapter
    }
}
