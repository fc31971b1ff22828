package unnamed

import com.opera.hype.HypePreferences
import com.opera.hype.chat.ChatManager

/** The view model of the share-a-chat screen. */
class ChatShareViewModel(
    val savedStateHandle: FootballScope,
    val chatManager: ChatManager,
    val prefs: HypePreferences,
    val settings: ChatShareSettings,
) : BaseViewModel()
