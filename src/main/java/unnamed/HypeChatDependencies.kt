/*
 * Holds the notification handler, preferences, main coroutine scope, contact manager, incoming
 * messages and active chat filter as read-only properties.
 */
package unnamed

import com.opera.hype.HypePreferences
import com.opera.hype.chat.ChatIdFilter
import kotlinx.coroutines.CoroutineScope

class HypeChatDependencies(
    val handler: NotificationHandler,
    val prefs: HypePreferences,
    val mainScope: CoroutineScope,
    val contactManager: ContactManager,
    val incomingMessages: IncomingMessages,
    val activeChatTracker: ChatIdFilter,
)
