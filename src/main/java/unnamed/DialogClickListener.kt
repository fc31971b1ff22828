/*
 * Handles a dialog button click with one of three actions picked by kind: 0 sends a MucKick
 * request from a chat settings screen and dismisses the dialog, 1 dismisses an
 * EditNameDialogFragment, and any other kind finishes a FragmentActivity.
 */
package unnamed

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.opera.hype.chat.ChatSettingsFragment
import com.opera.hype.chat.protocol.MucKick

class DialogClickListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // Kicks the selected user from the chat
                val viewModel = (target as ChatSettingsFragment).viewModel
                // The screen shows the user's chat (chatId), opened from the group (sourceChatId).
                val userIds = setOf(viewModel.chatId)
                viewModel.multiUserChatManager.requests.send(MucKick(MucKick.Args(viewModel.sourceChatId, userIds)))
                // The dialog is asserted non-null, so a null dialog throws only after the kick has
                // been sent.
                dialog!!.dismiss()
            }
            1 -> {
                val t = (target as EditNameDialogFragment)
                t.dismiss()
            }
            else -> {
                (target as FragmentActivity).finish()
            }
        }
    }

}
