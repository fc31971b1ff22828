package unnamed

import java.io.Closeable
import org.matrix.olm.OlmAccount

/**
 * Closing releases the wrapped account through j(). finalize also calls close, so j() runs again
 * if the holder was already closed.
 */
class OlmAccountHolder : Closeable {
    class OlmAccountHandle : OlmAccount() {
        /**
         * These overrides only forward to OlmAccount; declaring them public is what lets
         * serializeAccount call d from outside the subclass.
         */
        public override fun b(data: ByteArray, key: ByteArray) {
            super.b(data, key)
        }

        public override fun d(key: ByteArray, errorMsg: StringBuffer): ByteArray? {
            return super.d(key, errorMsg)
        }
    }

    val account = OlmAccountHandle()

    /**
     * Throws NullPointerException if g() has no "curve25519" entry, and ClassCastException if that
     * entry is not a String.
     */
    val curve25519Key: String get() = account.g()["curve25519"]!! as String

    override fun close() {
        account.j()
    }

    // Closes the account when the holder is garbage collected
    fun finalize() {
        close()
    }

    fun serializeAccount(): ByteArray? {
        val error = StringBuffer()
        val r = account.d(EMPTY, error)
        // A null result is logged with the text d wrote into the buffer and still returned, so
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
