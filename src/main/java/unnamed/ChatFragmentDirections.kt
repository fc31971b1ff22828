package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.app.sports.R
import com.opera.hype.share.ShareItem

/** Opens the settings of chat [chatId]; [sourceChatId] is "" when opened from the chat itself (ChatSettingsViewModel reads it). */
data class OpenChatSettingsAction(val chatId: String, val sourceChatId: String) : NavDirections {
    override val actionId: Int = R.id.hypeAction_chat_to_chatSettings
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("chatId", chatId)
            putString("sourceChatId", sourceChatId)
        }
}

/** Opens the image [imageId] full screen (argument "imageId", as FullscreenMediaActivity.IMAGE_ID). */
data class OpenImageAction(val imageId: Long) : NavDirections {
    override val actionId: Int = R.id.hypeAction_chat_to_fullscreen_image
    override val arguments: Bundle
        get() = Bundle().apply { putLong("imageId", imageId) }
}

/** Opens another chat; the arguments are the ones ChatFragmentArgs reads. */
data class OpenChatRoomAction(val chatId: String, val shareItem: ShareItem?) : NavDirections {
    override val actionId: Int = R.id.hypeAction_chat_to_chat
    override val arguments: Bundle
        get() = ChatFragmentArgs(chatId, shareItem).toBundle()
}
