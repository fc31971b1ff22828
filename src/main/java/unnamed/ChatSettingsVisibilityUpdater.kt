/*
 * Shows or hides the header's verified badge and hype team chip together, using GONE so hidden
 * views take no layout space.
 */
package unnamed

import android.view.View

class ChatSettingsVisibilityUpdater(
    private val views: ListLayoutBinding
) {

    fun update(visible: Boolean) {
        views.header.viewAvatar.verifiedBadge.setVisibility(if (visible) View.VISIBLE else View.GONE)
        views.header.chatDetails.hypeTeamChip.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

}
