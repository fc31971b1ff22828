/*
 * Callable that hands the handshake's peer certificates and the server URL host to the policy's
 * chainCleaner; it throws NullPointerException when the cleaner is null.
 */
package unnamed

import java.security.cert.Certificate

class CertificatePinCheck(val session: PinningPolicy, val certificateSource: HandshakeInfo, val pinInfo: ServerAddress) : LambdaBase(0), Function0<Any?> {

    override fun invoke(): Any? {
        val cleaner = session.chainCleaner!!
        val certificates: List<Certificate> = certificateSource.peerCertificates()
        return cleaner.clean(pinInfo.url.host, certificates)
    }
}
