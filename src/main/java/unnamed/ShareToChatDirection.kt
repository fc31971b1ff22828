package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.app.sports.R
import com.opera.hype.share.ShareItem

/** Opens the chat [chatId] with [shareItem] waiting to be sent there. */
data class ShareToChatDirection(val chatId: String, val shareItem: ShareItem?) : NavDirections {
    override val actionId: Int get() = R.id.hypeChatFragment
    override val arguments: Bundle get() = ChatFragmentArgs(chatId, shareItem).toBundle()
}
