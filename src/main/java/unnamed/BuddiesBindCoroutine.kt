/*
 * Opens the screen for a tapped buddy list entry. Buddies go to the chat at the holder's position
 * if the repository reports any chats, and otherwise to the users screen. Other users get a
 * fetched or newly created chat, a stats event, and then that chat.
 */
package unnamed

import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import kotlinx.coroutines.flow.first

class BuddiesBindCoroutine(
    private val user: AvatarInfo,
    private val fragment: BuddiesFragment,
    private val holder: BuddiesFragment.ViewHolder,
) {

    suspend fun run() {
        if (user.isBuddy) {
            val position = holder.bindingAdapterPosition
            // Suspends until the flow's first emission and reads only that one value; a non-empty
            // value counts as existing chats.
            val chatsExist = fragment.userManager.repository.isChatEmpty.first().isNotEmpty()
            if (chatsExist)
                // The chat action gets the holder's adapter position as it was read before
                // waiting for the flow.
                fragment.findNavController()
                    .navigateTo(ActionOpenChat(position))
            else
                fragment.findNavController().navigateTo(ActionMainToUsers(R.id.hypeAction_main_to_users))
        } else {
            val chat = fragment.chatManager.getOrCreateChat(chatUser = user)
            fragment.statsManager.track(StatsEvent.Chat.Opened.FROM_BUDDY_LIST)
            fragment.findNavController().navigateTo(
                ChatDirections.toChat(chat.chatId)
            )
        }
    }
}
