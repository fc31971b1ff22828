package unnamed

import com.opera.hype.HypePreferences
import com.opera.hype.chat.ChatManager
import androidx.lifecycle.SavedStateHandle

/** The view model of the share-a-chat screen. */
class ChatShareViewModel(
    val savedStateHandle: SavedStateHandle,
    val chatManager: ChatManager,
    val prefs: HypePreferences,
    val settings: ChatShareSettings,
) : BaseViewModel()
