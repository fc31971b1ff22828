package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of InviteToChatFragment: the chat to invite into, or null to create a new chat.
 */
data class InviteToChatArgs(val chatId: String? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("chatId", chatId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InviteToChatArgs {
            bundle.classLoader = InviteToChatArgs::class.java.classLoader
            return InviteToChatArgs(if (bundle.containsKey("chatId")) bundle.getString("chatId") else null)
        }
    }
}
