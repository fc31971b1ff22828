/*
 * Handles deep links whose path starts with "/invite", reading the userId, chatId and token query
 * parameters. With neither userId nor chatId, it opens the main screen on tab 0. Otherwise it
 * hands the inviter and an optional chat to the invite manager and, on success, opens the chat id
 * it gets back. The UI and invite manager are read through the injected Lazy wrappers. It returns
 * true only after a navigation intent has been sent.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import com.opera.app.sports.R
import com.opera.hype.HypeUi
import com.opera.hype.MainFragment
import java.io.Serializable
import dagger.Lazy
import unnamed.ChatFragmentArgs as HypeChatFragmentArgs
import unnamed.ChatRoomCreator as InviteManager

class InviteDeepLinkHandler(
    private val context: Context,
    lazyHypeUi: Lazy<HypeUi>,
    lazyInviteManager: Lazy<InviteManager>
) : DeepLinkHandler {
    private val hypeUi by lazyHypeUi
    private val inviteManager by lazyInviteManager

    override suspend fun handleDeepLink(
        uri: Uri,
        fromNotification: Boolean
    ): Boolean {
        // A null path also fails the check, so the link is left for other handlers.
        if (uri.path?.startsWith("/invite") != true) return false
        val inviterUserId = uri.getQueryParameter("userId")
        val linkedChatId = uri.getQueryParameter("chatId")
        val inviteToken = uri.getQueryParameter("token")

        // A link that carries only a token also lands here, and the token is ignored.
        if (inviterUserId == null && linkedChatId == null) {
            val hypeDeepLinks = hypeUi.buildNavDeepLink(context)
            hypeDeepLinks.setDestination(R.id.hypeMainFragment)
            val bundle = Bundle()
            bundle.putInt("selected_tab", 0)
            // The type check picks whichever Bundle setter fits OneShotAction for a null action;
            // if it is neither Parcelable nor Serializable, the key is not set at all.
            if (Parcelable::class.java.isAssignableFrom(MainFragment.OneShotAction::class.java)) {
                bundle.putParcelable("oneShotAction", null)
            } else if (Serializable::class.java.isAssignableFrom(MainFragment.OneShotAction::class.java)) {
                bundle.putSerializable("oneShotAction", null)
            }
            hypeDeepLinks.setArguments(bundle)
            hypeDeepLinks.createPendingIntent().send()
            return true
        }

        // A chatId without a userId cannot be handled.
        if (inviterUserId == null) {
            return false
        }

        // The inviter is added as a friend only when the link came from a notification; the chat
        // is joined only when a chatId is present, and its code may be null.
        val inviteParams = JoinOptions(
            addAsFriend = fromNotification,
            groupChat = if (linkedChatId != null) {
                JoinOptions.Chat(
                    chatId = linkedChatId,
                    code = inviteToken,
                )
            } else {
                null
            },
        )

        val result = inviteManager.handleInvite(inviterUserId, inviteParams)
        // On failure the error is logged and a long toast is shown before reporting the link as
        // unhandled.
        if (result.isFailure) {
            Logger.forTag("InviteDeepLinkHandler").log("Failed processing an invite link: error=${result.exceptionOrNull()}")
            Toast.makeText(context, R.string.hype_error_handling_invite_link, Toast.LENGTH_LONG).show()
            return false
        }
        // A null value returns false.
        val chatId = result.getOrNull() ?: return false

        // This navigates to the chat returned by the invite manager, with no second argument.
        val hypeDeepLinks = hypeUi.buildNavDeepLink(context)
        hypeDeepLinks.setDestination(R.id.hypeChatFragment)
        hypeDeepLinks.setArguments(HypeChatFragmentArgs(chatId, null).toBundle())
        hypeDeepLinks.createPendingIntent().send()

        return true
    }
}
