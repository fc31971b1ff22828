package unnamed

import com.opera.hype.chat.ChatDao
import com.opera.hype.chat.ChatType
import com.opera.hype.notifications.protocol.MuteNotifications
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Keeps the server's muted notification kinds in step with the chats' own choices: an update
 * sends `mute_notifications` for every chat hosted on the server (a muc) whose choice is not
 * "all messages". The commands go through the request queue, which sends them once connected.
 */
class ChatNotificationsMuter(
    private val mainScope: CoroutineScope,
    private val chatDao: ChatDao,
    private val requests: RequestQueue,
) {
    fun scheduleUpdate() {
        mainScope.launch {
            for (chat in chatDao.observeChats().first()) {
                if (!ChatType.detect(chat.id).isMuc || chat.notifications == NotificationsSetting.ALL.flags) continue
                requests.send(MuteNotifications(MuteNotifications.Args.create(chat.id, chat.notifications)))
            }
        }
    }
}
