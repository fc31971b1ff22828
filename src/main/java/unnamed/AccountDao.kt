package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The `accounts` table (HypeDatabase.getKeyValueDao()): the one signed-in account row.
 */
abstract class AccountDao {
    /** The account row, again on every change of the table; null while no account exists. */
    abstract fun get(): Flow<ChatInfo?>

    abstract suspend fun insert(account: ChatInfo)

    abstract suspend fun clearAccount()
}
