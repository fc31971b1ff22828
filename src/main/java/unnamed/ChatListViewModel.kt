package unnamed

import com.opera.hype.chat.ChatInfo
import com.opera.hype.share.ShareItem
import kotlinx.coroutines.flow.Flow

/**
 * The chat list's view model: the rows the list shows and the actions a tap on a row sends to
 * the screen.
 */
class ChatListViewModel(val items: Flow<List<ChatListItem>>) : ActionViewModel<ChatListViewModel.Action>() {

    /** An item waiting to be shared; while set, a tap on a chat shares it there. */
    var shareItem: ShareItem? = null

    fun submitAction(action: Action) = sendAction(action)

    /** The club list header row opens the clubs (the screen handles Retry by going to them). */
    fun onClubListClicked() = sendAction(Action.Retry)

    /** Keeps the list at its top when new chats come in while the top row is in view. */
    class TrackerCallback(private val viewModel: ChatListViewModel) : ListPositionTracker.Callback {
        private var firstVisible = 0

        override fun onFirstVisiblePosition(position: Int) {
            firstVisible = position
        }

        override fun onTopChanged() {
            if (firstVisible == 0) viewModel.sendAction(Action.Dismiss)
        }
    }

    sealed class Action {
        data class OpenChat(val chat: ChatInfo) : Action()
        data class ShareToChat(val chat: ChatInfo, val shareItem: ShareItem) : Action()
        object Retry : Action()
        object Dismiss : Action()
    }
}
