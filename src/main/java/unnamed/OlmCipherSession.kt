package unnamed

/** A session that turns text into an olm ciphertext and back. */
interface OlmCipherSession {
    fun encrypt(plaintext: String): OlmCiphertext

    fun decrypt(message: OlmCiphertext): String
}
