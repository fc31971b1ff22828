package unnamed

import kotlinx.coroutines.flow.SharedFlow

/**
 * The signed-in chat account (AccountManager): its row and its identity, as flows that replay the
 * latest value, and suspending reads of the current ones (null when signed out).
 */
interface AccountProvider {
    val accountState: SharedFlow<Account?>

    val identityState: SharedFlow<User?>

    suspend fun awaitAccount(): Account?

    suspend fun awaitIdentity(): User?
}
