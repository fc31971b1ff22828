/*
 * Returns the connection's handshake peer certificates cast to X509Certificate; a null handshake
 * or a non-X509 certificate throws.
 */
package unnamed

import java.security.cert.X509Certificate

class CertificateListProvider(private val connection: TlsConnection) : () -> List<X509Certificate> {
    override fun invoke(): List<X509Certificate> =
        connection.handshake!!.peerCertificates().map {
            it as X509Certificate
        }
}
