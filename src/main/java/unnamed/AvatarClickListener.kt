/*
 * Handles clicks on the account screen's avatar views: action 0 opens the change-avatar dialog in
 * the fragment's child fragment manager, and any other value shows the username dialog.
 */
package unnamed

import android.view.View

internal class AvatarClickListener(
    private val fragment: AccountFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        with(fragment) {
            when (action) {
                0 -> {
                    ChangeAvatarDialogFragment()
                        .show(childFragmentManager, "change_avatar_dialog")
                }
                else -> showUsernameDialog()
            }
        }
    }
}
