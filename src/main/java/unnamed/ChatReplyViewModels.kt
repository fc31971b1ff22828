package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.opera.hype.chat.ChatReplyViewModel

/**
 * The reply state of a chat screen. It is kept by the screen's [com.opera.hype.chat.ChatPanelHost],
 * whose arguments hold the chat id, so the host and the fragments inside it share one instance.
 */
fun Fragment.chatReplyViewModels(): Lazy<ChatReplyViewModel> =
    viewModels(ownerProducer = { chatPanelHost() })
