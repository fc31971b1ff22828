/*
 * Navigation action from chat settings to the change-permissions screen, carrying the chat id that
 * arguments puts into a new Bundle under the key chatId.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import androidx.core.os.bundleOf
import com.opera.app.sports.R

data class ToChangePermissionsDirections(val chatId: String) : NavDirections {
    override val actionId: Int get() = R.id.hype_action_chat_settings_to_change_permissions

    override val arguments: Bundle get() {
        return bundleOf("chatId" to this.chatId)
    }

    override fun toString(): String = "ToChangePermissions(chatId=$chatId)"
}
