package unnamed

import kotlinx.coroutines.CoroutineScope

// Loads the account into [holder] and releases whoever waits on its latch.
internal fun AccountProvider.loadAccountTask(holder: LatchedResult<Account?>): suspend CoroutineScope.() -> Unit = {
    try {
        holder.value = awaitAccount()
    } finally {
        holder.latch.countDown()
    }
}
