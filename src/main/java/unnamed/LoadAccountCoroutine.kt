package unnamed

import kotlinx.coroutines.CoroutineScope

// Loads the account into [holder] and releases whoever waits on its latch.
internal fun ClientBuilder.loadAccountTask(holder: ResultHolder<ChatInfo?>): suspend CoroutineScope.() -> Unit = {
    holder.value = accountProvider.getAccount()
    holder.latch.countDown()
}
