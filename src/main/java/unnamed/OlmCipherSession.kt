package unnamed

/** A session that turns text into an olm ciphertext and back. */
interface OlmCipherSession {
    fun encrypt(plaintext: String): ChatMessage

    fun decrypt(message: ChatMessage): String
}
