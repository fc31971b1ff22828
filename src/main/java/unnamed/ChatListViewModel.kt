package unnamed

import com.opera.hype.chat.ChatInfo
import com.opera.hype.share.ShareItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The chat list's view model: the rows the list shows and the actions a tap on a row sends to
 * the screen.
 */
class ChatListViewModel(chats: Flow<List<ChatListItem>>) : ActionViewModel<ChatListViewModel.Action>() {

    /** An item waiting to be shared; while set, a tap on a chat shares it there. */
    var shareItem: ShareItem? = null

    /** The club and roulette headers (ChatListAdapter's header rows), then the chats; a list picking a chat to share to shows the chats alone. */
    val items: Flow<List<ChatListItem>> =
        chats.map { if (shareItem == null) listOf(HeaderItem.ClubHeader, HeaderItem.RouletteHeader) + it else it }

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
