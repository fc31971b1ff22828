/*
 * Routes a single UI event to one of three handlers chosen by kind, casting both the stored target
 * and the incoming event to the types that handler expects. Kind 0 shows a long toast for
 * admin-list error effects. Kind 1 shows a retry snackbar on the chat header. Every other kind
 * shows a toast when joining a chat fails.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.opera.app.sports.R
import com.opera.hype.chat.ChatHeaderBinder
import com.opera.hype.chat.ChatHeaderViewModel
import com.opera.hype.chat.ChatJoiner
import com.opera.hype.chat.ChatSettingsFragment

class ActionConsumer(val target: Any, val kind: Int) : UiActionListener<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                // A target or event of another type throws ClassCastException here, so each kind
                // must be constructed with matching objects.
                val target = target as ChatSettingsFragment
                when (val action = t as AdminListViewModel.Effect) {
                    is AdminListViewModel.Effect.ShowErrorMessage ->
                        Toast.makeText(target.requireContext(), action.message.translate(target.requireContext()), Toast.LENGTH_LONG).show()
                    else -> {}
                }
            }
            1 -> {
                val target = target as ChatHeaderBinder
                when (val action = t as ChatHeaderViewModel.ChatHeaderState) {
                    is ChatHeaderViewModel.ChatHeaderState.Idle -> {
                        // With no coordinator layout the Idle state shows nothing.
                        target.coordinatorLayout?.let { coordinatorLayout ->
                            Snackbar.make(
                                coordinatorLayout,
                                coordinatorLayout.resources.getText(R.string.hype_set_group_picture_snackbar_error_upload_failed),
                                0
                            ).apply {
                                // The retry button is handled by an IndexedClickListener bound to
                                // the same header binder.
                                setAction(R.string.hype_snackbar_try_again, IndexedClickListener(target, 29))
                            }.show()
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                val target = target as Context
                when (val action = t as ChatJoiner.Event) {
                    ChatJoiner.Event.JoinFailed -> Toast.makeText(
                        target,
                        R.string.hype_join_chat_error,
                        Toast.LENGTH_LONG
                    ).show()
                    else -> {}
                }
            }
        }
    }
}
