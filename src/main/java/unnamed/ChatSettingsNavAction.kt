package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.app.sports.R

/** Where the chat settings screen goes by [kind]: 0, after leaving the chat, back to the main screen. */
data class ChatSettingsNavAction(val kind: Int, val args: Bundle?) : NavDirections {
    override val actionId: Int get() = R.id.hypeAction_chatSettings_to_main
    override val arguments: Bundle get() = args ?: Bundle()
}
