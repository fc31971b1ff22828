package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The `accounts` table (HypeDatabase.getKeyValueDao()): the one signed-in account row.
 */
abstract class AccountDao {
    /** The account row, again on every change of the table; null while no account exists. */
    abstract fun get(): Flow<Account?>

    /** The account's own user row (slot [User.SLOT_ME]), again on every change of `users`; null while there is none. */
    abstract fun getIdentity(): Flow<User?>

    abstract suspend fun insert(account: Account)

    /**
     * The account's TOTP secrets have no table in HypeDatabase's schema (nothing reads them back),
     * so storing them fails like a missing table would.
     */
    open suspend fun insert(secrets: List<TotpSecretInfo>): Unit =
        throw IllegalStateException("no table for TOTP secrets in HypeDatabase's schema")

    abstract suspend fun clearAccount()

    /** Stores the account's serialized encryption (olm) account; the count of rows changed. */
    abstract suspend fun updateEncryptionContext(id: String, encryptionContext: ByteArray?): Int
}
