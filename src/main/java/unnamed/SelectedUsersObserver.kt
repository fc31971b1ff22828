package unnamed

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import com.opera.hype.chat.InviteToChatFragment
import com.opera.hype.chat.InviteToChatViewModel

/** Carries out the invite screen's actions: opens the chat the users were invited to or put in. */
class SelectedUsersObserver(
    private val fragment: InviteToChatFragment
) : UiActionListener<InviteToChatViewModel.Action> {
    override fun accept(action: InviteToChatViewModel.Action) {
        when (action) {
            is InviteToChatViewModel.Action.OpenChat ->
                fragment.findNavController().navigate(R.id.hypeChatFragment, bundleOf("chatId" to action.chatId))
        }
    }
}
