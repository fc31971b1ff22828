package unnamed

import android.content.Context
import android.net.Uri
import com.opera.app.sports.R

class InviteLinkViewModel(
    context: Context,
    savedStateHandle: FootballScope,
    val dynamicLinkBuilder: DynamicLinkBuilder,
) : InviteChooserViewModel(context, savedStateHandle) {

    override suspend fun getInviteLinkText(): String? {
        // A null link returns null text instead of formatting the invitation without a URL.
        val url = dynamicLinkBuilder.createInviteLink(null) as Uri? ?: return null
        return resources.getString(R.string.hype_invitation_text, url)
    }
}
