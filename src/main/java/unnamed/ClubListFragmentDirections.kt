package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.app.sports.R

/** The club list's navigation actions. */
object ClubListFragmentDirections {

    /** Opens the club's chat [chatId] (argument "chatId", as ChatFragmentArgs reads it). */
    fun actionClubListToClubChat(chatId: String): NavDirections = ClubListToClubChat(chatId)

    data class ClubListToClubChat(val chatId: String) : NavDirections {
        override val actionId: Int = R.id.hypeAction_clubList_to_clubChat
        override val arguments: Bundle
            get() = Bundle().apply { putString("chatId", chatId) }
    }
}
