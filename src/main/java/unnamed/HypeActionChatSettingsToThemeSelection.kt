/*
 * Navigation action to theme selection that carries a chat id, handed to the destination as the
 * "chatId" string in a Bundle. Equality and hashing depend only on chatId, so two actions for the
 * same chat are equal.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.app.sports.R

class HypeActionChatSettingsToThemeSelection(val chatId: String) : NavDirections {
    override val actionId: Int
        get() = R.id.hypeAction_chatSettings_to_themeSelection

    override val arguments: Bundle
        get() {
            // A new Bundle is built on each read of arguments.
            val bundle = Bundle()
            bundle.putString("chatId", this.chatId)
            return bundle
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HypeActionChatSettingsToThemeSelection) return false
        if (chatId != other.chatId) return false

        return true
    }

    override fun hashCode(): Int = chatId.hashCode()

    override fun toString(): String = "HypeActionChatSettingsToThemeSelection(chatId=$chatId)"
}
