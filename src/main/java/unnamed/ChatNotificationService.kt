/*
 * Bundles a coroutine scope, a notification DAO and a request executor, and declares no methods of
 * its own.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

public class ChatNotificationService(
    val mainScope: CoroutineScope,
    val chatNotificationDao: ChatNotificationDao,
    val commandSender: RequestExecutor,
)
