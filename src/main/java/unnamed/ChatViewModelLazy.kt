package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.opera.hype.chat.ChatViewModel

/**
 * The chat's shared view model, kept by the nearest [com.opera.hype.chat.ChatPanelHost] (whose arguments hold the
 * chat id), so the message list and its context menu see one selection.
 */
fun Fragment.chatViewModel(): Lazy<ChatViewModel> = viewModels(ownerProducer = { chatPanelHost() })
