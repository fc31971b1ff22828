/*
 * Socket adapter that writes ALPN protocol names into Bouncy Castle TLS sockets and reads back the
 * negotiated protocol. The companion factory reports support only when Bouncy Castle is installed
 * and the socket is a BCSSLSocket, and creates a new adapter for each socket.
 */
package unnamed

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

/** Support Bouncy Castle (bctls). **/
class BouncyCastleSocketAdapter : SocketAdapter {

    override fun isAvailable(): Boolean = BouncyCastleSupport.isInstalled

    override fun isSupported(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        (sslSocket as BCSSLSocket).applicationProtocol?.takeIf { it != "" }

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        // Sockets from other providers are left as they are.
        if (!isSupported(sslSocket)) return

        sslSocket as BCSSLSocket
        sslSocket.parameters = sslSocket.parameters.apply {
            applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
        }
    }

    companion object {
        @JvmField
        val factory = object : DeferredSocketAdapter.Factory {
            override fun isSupported(sslSocket: SSLSocket): Boolean = BouncyCastleSupport.isInstalled && sslSocket is BCSSLSocket

            override fun create(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
        }
    }
}
