package unnamed

import com.opera.hype.chat.MessageRequestHandler
import com.opera.hype.chat.protocol.InMessage
import com.opera.hype.net.CommandErrors
import com.opera.hype.net.Result

/**
 * MessageRequestHandler's encryption side while the olm stand-in decrypts nothing: the encrypted
 * message args (EncryptedMessageArgs) are not in the build, so no incoming message arrives as one
 * and every message goes to the plain handlers; a delivery needs no olm session bookkeeping.
 */
class UnencryptedMessages : MessageRequestHandler.EncryptionDelegate {

    override fun isEncrypted(request: DelayedCommand<InMessage>): Boolean = false

    override suspend fun handleEncrypted(
        request: DelayedCommand<InMessage>,
        requestHandler: MessageRequestHandler,
    ): Result<*> = Result.failure(CommandErrors.badRequest("encrypted messages can't be read"))

    override fun onDeliveryFailed(delivery: MessageDelivery, decryptionFailed: Boolean) {
    }
}
