/*
 * Builds a plain-text share chooser carrying the invite text from the view model and sends it back
 * as an event. Nothing is sent when getInviteApp returns null.
 */
package unnamed

import android.content.Intent
import com.opera.hype.share.ShareMimeType

class GenericInviteLinkShareCoroutine(val viewModel: InviteChooserViewModel) {
    suspend fun share() {
        viewModel.getInviteApp()?.let {
            // A null title leaves the chooser title to the system.
            val intent = Intent.createChooser(
                Intent(Intent.ACTION_SEND).apply {
                    type = ShareMimeType.TEXT_PLAIN.mimeType
                    putExtra(Intent.EXTRA_TEXT, it)
                }, null
            )

            viewModel.sendAction(InviteChooserViewModel.InviteEvent.StartGenericLinkIntent(intent))
        }
    }
}
