package unnamed

import kotlinx.coroutines.CoroutineScope as sq1

/**
 * Bundles the scope, account store and request executor shared by account commands.
 */
class AccountCommandContext(val scope: sq1, val accountDao: AccountDao, val commandSender: RequestExecutor)
