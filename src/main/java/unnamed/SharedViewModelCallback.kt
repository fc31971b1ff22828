package unnamed

import com.opera.hype.chat.ChatMessagesFragment
import com.opera.hype.chat.ChatViewModel

/**
 * Carries out on a screen the actions its chat's ChatViewModel hands out. Kind 0: the message list
 * (ChatMessagesFragment) drops its selection, or gives the message to the chat input to reply to.
 */
class SharedViewModelCallback(private val target: Any, private val kind: Int) : UiActionListener<ChatViewModel.Action> {
    override fun accept(action: ChatViewModel.Action) {
        when (kind) {
            0 -> (target as ChatMessagesFragment).let {
                when (action) {
                    ChatViewModel.Action.ClearSelection -> it.selectionTracker.clearSelection()
                    is ChatViewModel.Action.Reply -> it.chatInputViewModels().value.selectMessage(action.message)
                }
            }
        }
    }
}
