/*
 * Serves as a function from an account holder to a new outbound Olm session. It initialises a
 * fresh session from the account, identity key and pre-key, logs the session id, and rethrows any
 * OlmException as an EncryptionException.
 */
package unnamed

import org.matrix.olm.OlmException
import unnamed.OlmSessionHolder.OlmSessionWrapper

class CreateOutboundSessionFunction(val identityKey: String, val preKey: String) :
    (OlmAccountHolder) -> OlmSessionWrapper {

    override fun invoke(context: OlmAccountHolder): OlmSessionWrapper {
        return try {
            OlmSessionWrapper().apply {
                session.initOutboundSession(context.account, identityKey, preKey)

                Logger.forTag("Encryption/Sessions/User").d("Created outbound $sessionId")
            }
        } catch (exception: OlmException) {
            throw EncryptionException("failed to create outbound: $exception")
        }
    }
}
