/*
 * Navigation directions for action R.id.hypeAction_main_to_InviteToChat, which carry the optional
 * chat id as argument "chatId".
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.app.sports.R

data class HypeActionMainToInviteToChat(val chatId: String? = null) : NavDirections {
    override val actionId: Int = R.id.hypeAction_main_to_InviteToChat
    override val arguments: Bundle
        get() = Bundle().apply {
            // Each read builds a new Bundle. A null chatId is stored under the key as a null
            // string.
            putString("chatId", chatId)
        }
}
