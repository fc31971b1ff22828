/*
 * Navigation directions for the chat settings add-admins action, carrying one chatId string; each
 * read of arguments builds a fresh Bundle, and equality and hashing depend on chatId alone.
 */
package unnamed

import android.os.Bundle
import com.opera.app.sports.R
import androidx.navigation.NavDirections

class HypeActionChatSettingsToAddAdminsArgs (
    val chatId: String,
) : NavDirections {
    override val arguments: Bundle get() {
        val bundle = Bundle()
        bundle.putString("chatId", chatId)
        return bundle
    }

    override val actionId: Int get() = R.id.hype_action_chat_settings_to_add_admins

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HypeActionChatSettingsToAddAdminsArgs) return false
        return chatId == other.chatId
    }

    override fun hashCode(): Int = chatId.hashCode()

        /**
         * The text names the action rather than this class.
         */
        override fun toString(): String {
            return "HypeActionChatSettingsToAddAdmins(" +
"chatId=" + chatId +
            ")"}

}
