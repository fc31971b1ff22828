package unnamed

/**
 * The signed-in account: the one row of the `accounts` table, with the id and password the server
 * gave at `user_create`. They log in on the socket and authenticate uploads ("X-Authenticate").
 */
data class ChatInfo(
    val id: String,
    val password: String,
    val encryptionContext: ByteArray? = null,
) {
    val userId: String get() = id
    val accountId: String get() = id
    val authId: String get() = id
    val authKey: String get() = password
}
