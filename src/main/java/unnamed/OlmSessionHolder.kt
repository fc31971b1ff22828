/*
 * Wraps an Olm session for encryption. Plaintext is encrypted and decrypted by translating between
 * Olm's numeric message type and a preKey boolean. Olm failures are turned into
 * EncryptionException. Session state is saved with serialize and restored through
 * OlmSessionDeserializer, and both use the same empty key. close releases the native session, and
 * finalize calls close when the wrapper is collected.
 */
package unnamed

import org.matrix.olm.OlmException
import org.matrix.olm.OlmMessage
import org.matrix.olm.OlmSession

class OlmSessionHolder {
    class OlmSessionWrapper @Throws(OlmException::class) constructor() : OlmCipherSession, StoredSession {
        internal val session: OlmSessionState = OlmSessionState()
        private val sessionCopy: OlmSessionState = session
        /**
         * Read from the session on every access, not cached.
         */
        val sessionId: String
            get() = session.sessionIdentifier()

        override fun encrypt(plaintext: String): OlmCiphertext {
            val m: OlmMessage
            try {
                Logger.forTag("Encryption/Sessions/User").debug("Encrypting message on " + sessionId)
                m = session.encryptMessage(plaintext)
            } catch (e: OlmException) {
                throw EncryptionException("failed to encrypt: $e")
            }

            val messageTypeEnum: Boolean
            // Olm type 0 maps to preKey true and type 1 to preKey false. Any other type code
            // throws rather than producing a ciphertext.
            when (m.mType.toInt()) {
                0 -> messageTypeEnum = true
                1 -> messageTypeEnum = false
                else -> throw EncryptionException("unknown olm message type: " + m.mType)
            }

            return OlmCiphertext(m.mCipherText, messageTypeEnum)
        }

        override fun decrypt(message: OlmCiphertext): String {
            val m = OlmMessage()
            m.mCipherText = message.cipherText
            // Reverse of the mapping in encrypt: preKey true becomes type 0, false becomes type 1.
            m.mType = if (message.preKey) {
                0L
            } else {
                1L
            }
            return try {
                val s: String = session.decryptMessage(m)
                Logger.forTag("Encryption/Sessions/User").debug("Decrypted message on " + sessionId)
                s
            } catch (e: OlmException) {
                throw EncryptionException("failed to decrypt: $e")
            }
        }

        override fun serialize(): ByteArray? {
            val err = StringBuffer()
            // Uses EMPTY_BYTES as the key. On failure the call returns null and the reason,
            // written into err, is logged. Callers must handle the null.
            val bytes: ByteArray? = session.serialize(EMPTY_BYTES, err)
            if (bytes != null) {
                Logger.forTag("Encryption/Sessions/User").debug("Storing $sessionId")
            } else {
                Logger.forTag("Encryption/Sessions/User").error(null, "Failed to serialize $sessionId: $err")
            }
            return bytes
        }

        protected fun finalize() {
            close()
        }

        override fun close() {
            session.releaseSession()
        }

        /**
         * Overrides serialize and deserialize as public so the wrapper and the deserializer can call them.
         */
        internal class OlmSessionState @Throws(OlmException::class) constructor() : OlmSession() {
            public override fun serialize(key: ByteArray, errorMsg: StringBuffer): ByteArray? {
                return super.serialize(key, errorMsg)
            }

            @Throws(OlmException::class)
            public override fun deserialize(data: ByteArray, key: ByteArray) {
                super.deserialize(data, key)
            }
        }

        internal object OlmSessionDeserializer {
            @JvmStatic
            @Throws(EncryptionException::class)
            fun deserialize(buffer: ByteArray): OlmSessionWrapper {
                return try {
                    // Builds a fresh session and then replaces its state with the buffer. The key
                    // must be the EMPTY_BYTES used by serialize, or restoring fails with an
                    // OlmException.
                    val olmSession = OlmSessionWrapper()
                    olmSession.session.deserialize(buffer, EMPTY_BYTES)
                    Logger.forTag("Encryption/Sessions/User").debug("Loaded " + olmSession.sessionId)
                    olmSession
                } catch (e: OlmException) {
                    throw EncryptionException("failed to deserialize: $e")
                }
            }
        }
    }

    companion object {
        /**
         * Shared empty key. Changing it would make previously serialized sessions unreadable by
         * deserialize.
         */
        private val EMPTY_BYTES: ByteArray = ByteArray(0)
    }
}
