/*
 * One click listener shared by many screens. type chooses the action, and target is cast to the
 * class that action needs, so a wrong pairing throws ClassCastException only when clicked. The
 * actions call methods on fragments, adapters, view holders or view models.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.opera.app.sports.R
import com.opera.hype.chat.SearchInputBarFragment
import com.opera.hype.chat.fullscreenmedia.FullscreenGifFragment
import com.opera.hype.chat.settings.ChatPermissionsAdapter
import com.opera.hype.image.editor.HistoryUiViewModel
import com.opera.hype.onboarding.PhoneNumberFragment
import com.opera.hype.onboarding.PhoneNumberViewModel
import com.opera.hype.onboarding.ProfileFragment
import com.opera.hype.webchat.WebChatFragment
import com.opera.sports.hype.HypeAccountFragment

class ViewClickHandler2(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                (target as SearchInputBarFragment).submitSearchText()
            }
            1 -> {
                val fragment = target as BlockUserActionsFragment
                AlertDialog.Builder(fragment.requireContext()).apply {
                    setTitle(R.string.hype_block_user_confirmation_title)
                    setMessage(R.string.hype_block_user_confirmation_message)
                    // The dialog is stored on the fragment before it is shown. Its confirm button
                    // reuses DialogClickHandler with code 2, and cancel has no listener, so it
                    // only dismisses.
                    setPositiveButton(R.string.hype_block_user_confirmation_submit, DialogClickHandler(fragment, 2))
                    setNegativeButton(R.string.hype_cancel, null)
                }.create().also { fragment.blockUserConfirmationDialog = it }
                fragment.blockUserConfirmationDialog.show()
            }
            2 -> {
                val fragment = target as FullscreenGifFragment
                fragment.actionClose()
            }
            3 -> {
                val holder = target as ChatPermissionsAdapter.PermissionViewHolder
                // Flips the row's switch to the opposite of its current checked state.
                holder.binding.enabled.isChecked = !holder.binding.enabled.isChecked
            }
            4 -> {
                val viewModel = target as HistoryUiViewModel
                val nav = viewModel.history
                // Moves forward only when a later item exists. With 3 items at index 1, index
                // becomes 2 and item 2 is selected; at index 2 the click does nothing.
                if (nav.index < nav.items.size - 1) {
                    val items = nav.items
                    val index = nav.index
                    val nextIndex = index + 1
                    nav.index = nextIndex
                    val item = items.get(nextIndex)
                    // The listener is told about the new item first and is refreshed afterwards.
                    nav.listener.onItemSelected(item)
                    nav.listener.refresh()
                }
            }
            5 -> {
                val fragment = target as PhoneNumberFragment
                // Sends a Loading event to the view model instead of acting in the fragment.
                fragment.phoneViewModel.sendAction(PhoneNumberViewModel.PhoneNumberUiEvent.Loading)
            }
            6 -> {
                (target as ProfileFragment).controller.dismiss()
            }
            7 -> {
                (target as QrDialogFragment).permissionRequester.request("android.permission.CAMERA")
            }
            8 -> {
                val adapter = target as HypeStickersCreateAdapter
                // Passes the clicked view together with the adapter's current sticker set.
                adapter.onCreateNewSticker(adapter.stickerSet, v)
            }
            9 -> {
                val fragment = target as WebChatFragment
                fragment.backPressedCallback.remove()
            }
            else -> {
                // Every type outside 0 to 9 reaches this branch, so target must then be a
                // HypeAccountFragment.
                val fragment = target as HypeAccountFragment
                BugReportLauncher.launch(fragment, fragment.bugReporter)
            }
        }
    }
}
