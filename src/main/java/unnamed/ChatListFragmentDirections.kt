package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.app.sports.R

/** The chat list's navigation actions. */
object ChatListFragmentDirections {

    /** Opens the chat [chatId] (argument "chatId", as ChatFragmentArgs reads it). */
    fun openChat(chatId: String): NavDirections = OpenChat(chatId)

    data class OpenChat(val chatId: String) : NavDirections {
        override val actionId: Int = R.id.hypeAction_main_to_chat
        override val arguments: Bundle
            get() = Bundle().apply { putString("chatId", chatId) }
    }
}
