/*
 * Fills the header's avatar view from a chat value: with no presentation avatar it builds one from
 * the participants, otherwise it loads the chat image.
 */
package unnamed

import com.opera.hype.chat.ChatDao
import com.opera.hype.chat.ChatHeaderBinder
import com.opera.hype.image.loadAvatar
import com.opera.hype.image.loadChatImageDefault

class AvatarImageBinder(val fragment: ChatHeaderBinder) : ValueCallback<Any?> {
    override fun accept(o: Any?) {
        // A null value leaves the view as is; any other type fails the cast.
        val chat = o as ChatDao.ChatWithParticipants?
        if (chat != null) {
            if (chat.chat.presentation?.avatar.isNullOrEmpty()) {
                fragment.avatarView?.let { view ->
                    loadAvatar(view, fragment.avatarLoader, chat.participants(), null)
                }
            } else {
                fragment.avatarView?.loadChatImageDefault(fragment.imageLoader, chat.chat)
            }
        }
    }
}
