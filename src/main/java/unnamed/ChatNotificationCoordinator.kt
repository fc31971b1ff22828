/*
 * Keeps a main coroutine scope and resolves the chat DAO and notification subscriber from their
 * Dagger Lazy wrappers only when first read.
 */
package unnamed

import com.opera.hype.chat.ChatDao
import kotlinx.coroutines.CoroutineScope
import dagger.Lazy
import unnamed.NotificationSubscriptionSync as NotificationSubscriber

class ChatNotificationCoordinator(
        val mainScope: CoroutineScope,
        lazyDao: Lazy<ChatDao>,
        lazyNotificationSubscriber: Lazy<NotificationSubscriber>
) {
    private val dao by lazyDao
    private val notificationSubscriber by lazyNotificationSubscriber
}
