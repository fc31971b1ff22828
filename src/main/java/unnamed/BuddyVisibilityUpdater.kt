/*
 * Shows a buddy row's name only while it is active and the avatar info does not hide the name.
 */
package unnamed

import androidx.core.view.isVisible

class BuddyVisibilityUpdater(
    val holder: BuddiesFragment.ViewHolder,
    val viewModel: AvatarInfo
) {
    fun update(isActive: Boolean) {
        holder.views.name.isVisible = isActive && !viewModel.isNameHidden()
    }
}
