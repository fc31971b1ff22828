/*
 * Holds a coroutine scope, an account DAO and a request executor together as one value.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class AccountCommandContext(val scope: CoroutineScope, val accountDao: AccountDao, val commandSender: RequestExecutor)
