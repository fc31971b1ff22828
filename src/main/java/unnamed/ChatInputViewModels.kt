package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.chat.ChatPanelHost

/**
 * The chat screen this fragment belongs to: the nearest [ChatPanelHost] among the fragment and its
 * ancestors. Throws IllegalStateException from requireParentFragment when there is none.
 */
fun Fragment.chatPanelHost(): ChatPanelHost {
    var fragment: Fragment = this
    while (fragment !is ChatPanelHost) {
        fragment = fragment.requireParentFragment()
    }
    return fragment
}

/**
 * The chat input's view model. It is kept by the chat screen, so the input bars, the rich content
 * pages, the send preview and the message menu of one chat share one instance.
 */
fun Fragment.chatInputViewModels(fragment: Fragment = this): Lazy<ChatInputViewModel> =
    fragment.viewModels(ownerProducer = { fragment.chatPanelHost() })
