package unnamed

/**
 * An olm ciphertext as sent in an "encrypted" message: the text, and whether it is a pre-key
 * message (the first of a session, which lets the peer create the session from it).
 */
data class OlmCiphertext(val cipherText: String, val preKey: Boolean)
