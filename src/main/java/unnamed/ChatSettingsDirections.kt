package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.app.sports.R

/** From the chat settings to the one-to-one chat with [userId], opened from [sourceChatId]. */
data class UserChatAction(val userId: String, val sourceChatId: String) : NavDirections {
    override val actionId: Int get() = R.id.hypeAction_chatSettings_to_chat
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("chatId", userId)
            putString("sourceChatId", sourceChatId)
        }
}

/** From the chat settings to picking users to add to the group [chatId]. */
data class AddMemberAction(val chatId: String) : NavDirections {
    override val actionId: Int get() = R.id.hypeAction_chatSettings_to_addMembers
    override val arguments: Bundle get() = Bundle().apply { putString("chatId", chatId) }
}
