package unnamed

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.opera.app.sports.R

/** The chat main screen's navigation actions. */
object MainFragmentDirections {

    /** Opens the invite-to-chat screen. */
    fun actionMainToScreenInvite(): NavDirections = ActionOnlyNavDirections(R.id.hypeAction_main_to_InviteToChat)
}
