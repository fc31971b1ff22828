/*
 * Shows the verified badge when verified, and otherwise sets it to GONE so it takes no layout
 * space.
 */
package unnamed

import android.view.View

class VerifiedBadgeUpdater(private val binding: ToolbarLogoBinding) {

    suspend fun update(isVerified: Boolean) {
        binding.verifiedBadge.visibility = if (isVerified) View.VISIBLE else View.GONE
    }
}
