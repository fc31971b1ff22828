package unnamed

import org.matrix.olm.OlmException
import unnamed.OlmSessionHolder.OlmSessionWrapper

/** Creates the inbound session that a peer's pre-key message starts, inside the account's olm context. */
class MessageSession(val message: OlmCiphertext) : (OlmAccountHolder) -> OlmSessionWrapper {

    override fun invoke(context: OlmAccountHolder): OlmSessionWrapper {
        return try {
            OlmSessionWrapper().apply {
                session.initInboundSession(context.account, message.cipherText)

                Logger.forTag("Encryption/Sessions/User").d("Created inbound $sessionId")
            }
        } catch (exception: OlmException) {
            throw EncryptionException("failed to create inbound: $exception")
        }
    }
}
