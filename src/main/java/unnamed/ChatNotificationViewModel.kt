package unnamed

import androidx.lifecycle.SavedStateHandle

/**
 * The notifications of one chat ("chatId" argument): [service] changes them, in [chatScope], so a
 * change completes after the screen that made it is gone.
 */
class ChatNotificationViewModel(
    state: SavedStateHandle,
    @JvmField val chatScope: ChatScope,
    @JvmField val service: ChatNotificationService,
) : BaseViewModel() {
    val chatId: String? = state.get<String>("chatId")
}
