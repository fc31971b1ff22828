package unnamed

import java.io.Closeable
import org.matrix.olm.OlmAccount

/**
 * Closing releases the wrapped account through releaseAccount(). finalize also calls close, so it runs again
 * if the holder was already closed.
 */
class OlmAccountHolder : Closeable {
    class OlmAccountHandle : OlmAccount() {
        /**
         * These overrides only forward to OlmAccount; declaring them public is what lets
         * serializeAccount call serialize from outside the subclass.
         */
        public override fun deserialize(data: ByteArray, key: ByteArray) {
            super.deserialize(data, key)
        }

        public override fun serialize(key: ByteArray, errorMsg: StringBuffer): ByteArray? {
            return super.serialize(key, errorMsg)
        }
    }

    val account = OlmAccountHandle()

    /**
     * Throws NullPointerException if identityKeys() has no "curve25519" entry, and ClassCastException if that
     * entry is not a String.
     */
    val curve25519Key: String get() = account.identityKeys()["curve25519"]!! as String

    override fun close() {
        account.releaseAccount()
    }

    // Closes the account when the holder is garbage collected
    fun finalize() {
        close()
    }

    /** Fails when the account was released (closed), as using it then would. */
    fun ensureOpen() {
        if (account.isReleased) throw EncryptionException("encryption context is closed")
    }

    fun serializeAccount(): ByteArray? {
        val error = StringBuffer()
        val r = account.serialize(EMPTY, error)
        // A null result is logged with the text serialize wrote into the buffer and still returned, so
        // callers must handle null.
        if (r == null) {
            Logger.forTag("Encryption/Context").log("failed to serialize: $error")
        }
        return r
    }

    companion object {
        @JvmField
        val EMPTY = ByteArray(0)
    }

}
