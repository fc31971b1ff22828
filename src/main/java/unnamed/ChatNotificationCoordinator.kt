package unnamed

import com.opera.hype.chat.ChatDao

class ChatNotificationCoordinator(
        val mainScope: CoroutineScope,
        lazyDao: LazyProvider<ChatDao>,
        lazyNotificationSubscriber: LazyProvider<NotificationSubscriber>
) {
    /**
     * Reads go through the provider delegates rather than instances passed in directly.
     */
    private val dao by lazyDao
    private val notificationSubscriber by lazyNotificationSubscriber
}
