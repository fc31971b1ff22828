package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.app.sports.R

/** From the chat settings to the information page of chat [chatId]. */
data class ChatInfoDirections(val chatId: String) : NavDirections {
    override val actionId: Int
        get() = R.id.hypeAction_chatSettings_to_chatInfo

    override val arguments: Bundle
        get() = Bundle().apply { putString("chatId", chatId) }
}
