package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.opera.hype.chat.ChatDao
import com.opera.hype.chat.ChatType
import com.opera.hype.chat.settings.NotificationsSettingItem
import com.opera.hype.notifications.protocol.MuteNotifications
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The notification choice of one chat ("chatId" argument): lists the choices with the chat's
 * current one checked, and saves a new one in the chat row. For a chat hosted on the server (a
 * muc) the muted kinds are also sent with `mute_notifications`. The save runs in the app's
 * [mainScope], so it completes after the dialog that made it is gone.
 */
class NotificationsSettingsViewModel(
    state: SavedStateHandle,
    private val chatDao: ChatDao,
    private val requests: RequestQueue,
    private val mainScope: CoroutineScope,
) : ViewModel() {

    private val chatId: String = state.get<String>("chatId")!!

    /** Empty once the chat is gone, so the dialog closes. */
    val items: Flow<List<NotificationOptionItem>> = chatDao.observeChat(chatId).map { chat ->
        if (chat == null) emptyList() else {
            val current = NotificationsSetting.of(chat.notifications)
            NotificationsSetting.values().map { NotificationOptionItem(it, it == current) }
        }
    }

    val itemsFlow: Flow<List<NotificationsSettingItem>> =
        items.map { list -> list.map { NotificationsSettingItem(it.option, it.checked) } }

    fun select(item: NotificationsSettingItem) = saveChatSettings(item.setting.flags)

    fun saveChatSettings(flags: Flags) {
        mainScope.launch {
            if (chatDao.applyChatSetting(chatId, flags) > 0 && ChatType.detect(chatId).isMuc) {
                requests.send(MuteNotifications(MuteNotifications.Args.create(chatId, flags)))
            }
        }
    }
}
