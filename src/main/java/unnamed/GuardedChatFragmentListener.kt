/*
 * Wraps the default chat actions so that a standalone chat fragment cannot move to other chats.
 * User and room navigation is dropped for it, while images and GIFs open in
 * FullscreenMediaActivity instead. For any other fragment, every call passes straight to the
 * delegate.
 */
package unnamed

import android.content.Intent
import androidx.fragment.app.Fragment
import com.opera.hype.chat.ChatFragment
import com.opera.hype.chat.fullscreenmedia.FullscreenMediaActivity

class GuardedChatFragmentListener(
    private val delegate: ChatFragment.ChatActions.ChatActionsImpl
) : ChatFragment.ChatActions {

    override fun openUserChat(fragment: Fragment, userId: String, sourceChatId: String) {
        // A standalone chat ignores the request and nothing is opened.
        if (fragment.isStandaloneChat()) return
        delegate.openUserChat(fragment, userId, sourceChatId)
    }

    override fun openUserChatFromSource(fragment: Fragment, userId: String, sourceChatId: String) {
        if (fragment.isStandaloneChat()) return
        delegate.openUserChatFromSource(fragment, userId, sourceChatId)
    }

    override fun openImage(fragment: Fragment, image: MediaWithImage) {
        if (fragment.isStandaloneChat()) {
            val context = fragment.requireActivity()
            val intent =
                Intent(context, FullscreenMediaActivity::class.java).apply {
                    // Only the media id is passed, under the imageId key, not the whole item.
                    putExtra("imageId", image.media.id)
                }
            context.startActivity(intent)
            return
        }
        delegate.openImage(fragment, image)
    }

    override fun openChatRoom(fragment: Fragment, chatId: String) {
        if (fragment.isStandaloneChat()) return
        delegate.openChatRoom(fragment, chatId)
    }

    override fun openGif(fragment: Fragment, gif: TenorGifMedia) {
        if (fragment.isStandaloneChat()) {
            val context = fragment.requireActivity()
            val intent =
                Intent(context, FullscreenMediaActivity::class.java).apply {
                    // This is the same launch as openImage, but the id goes under the tenorGifId
                    // key.
                    putExtra("tenorGifId", gif.media.id)
                }
            context.startActivity(intent)
            return
        }
        delegate.openGif(fragment, gif)
    }
}
