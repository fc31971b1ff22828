/*
 * Builds an invitation text around a generated invite link and passes it on by sending an event to
 * the base view model. The event opens either a share chooser or an SMS app. Both paths stop
 * without sending anything when no link is produced.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.opera.app.sports.R
import androidx.lifecycle.SavedStateHandle

class InviteLinkViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    val dynamicLinkBuilder: InviteLinkGenerator,
) : InviteChooserViewModel(context, savedStateHandle) {

    override suspend fun getInviteApp(): String? = getInviteLinkText()

    suspend fun getInviteLinkText(): String? {
        // A null link ends here with null, so callers send nothing.
        val url = dynamicLinkBuilder.createInviteLink(null) as Uri? ?: return null
        return resources.getString(R.string.hype_invitation_text, url)
    }

    /** Shares the invitation through the app the user picks. */
    suspend fun onInviteClicked() {
        val text = getInviteLinkText() ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        sendAction(InviteChooserViewModel.InviteEvent.StartGenericLinkIntent(Intent.createChooser(send, null)))
    }

    /** Sends the invitation to [phoneNumber] by SMS. */
    suspend fun inviteContact(phoneNumber: String) {
        val text = getInviteLinkText() ?: return
        // The smsto URI addresses the SMS app to phoneNumber, and the text goes in the sms_body
        // extra.
        val sms = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber")).putExtra("sms_body", text)
        sendAction(InviteChooserViewModel.InviteEvent.StartSmsIntent(sms))
    }
}
