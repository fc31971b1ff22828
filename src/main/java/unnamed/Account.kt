package unnamed

/**
 * The signed-in account: the one row of the `accounts` table, with the id and password the server
 * gave at `user_create`. They log in on the socket and authenticate uploads ("X-Authenticate").
 */
data class Account(
    val id: String,
    val password: String,
    val encryptionContext: ByteArray? = null,
) {
    val userId: String get() = id
    val accountId: String get() = id
    val authId: String get() = id
    val authKey: String get() = password

    // One account is its id and password: a new olm state (an array, which a data class compares by
    // reference) makes no other account, so the connection does not log in again for it.
    override fun equals(other: Any?) = other is Account && other.id == id && other.password == password

    override fun hashCode() = 31 * id.hashCode() + password.hashCode()
}
