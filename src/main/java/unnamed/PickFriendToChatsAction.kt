package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.app.sports.R

/** Set in the friend picker's request code: open the chat list before returning the result. */
const val CLEAN_BACKSTACK = 1 shl 16

/** From the friend picker to the chat list, carrying the picker's request code. */
data class PickFriendToChatsAction(val requestCode: Int) : NavDirections {
    override val actionId: Int get() = R.id.hypeAction_pickFriend_to_chats

    override val arguments: Bundle get() = Bundle().apply { putInt("requestCode", requestCode) }
}
