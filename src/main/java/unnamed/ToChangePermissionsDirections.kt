package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import com.opera.app.sports.R

data class ToChangePermissionsDirections(val chatId: String) : NavCommand {
    override fun getActionId(): Int = R.id.to_change_permissions

    override fun toBundle(): Bundle {
        // Arguments travel under the key "chatId"; renaming it breaks whatever reads it.
        return bundleOf("chatId" to this.chatId)
    }

    override fun toString(): String = "ToChangePermissions(chatId=$chatId)"
}
