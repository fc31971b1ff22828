package unnamed

/** Runs work against the account's olm state, loaded before and saved after (EncryptionAccountManager). */
interface EncryptionInit {
    suspend fun <T> withContext(block: OlmAccountHolder.() -> T): T
}
