/*
 * Shared dialog-button listener. `which` selects both how target is cast and which action runs: 0
 * for chat settings, anything else for a friend request.
 */
package unnamed

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.opera.hype.chat.ChatSettingsFragment

class DialogClickListener2(target: Fragment, which: Int) : DialogInterface.OnClickListener {
    val which: Int = which
    val target: Fragment = target

    override fun onClick(dialog: DialogInterface?, button: Int) {
        when(which) {
            0 -> (target as ChatSettingsFragment).let {
                val viewModel = it.getChatViewModel()
                val job = viewModel.job
                // A settings task is launched only if none exists or the last one is no longer
                // active, so repeated clicks do not start parallel tasks.
                if (job == null || !job.isActive) {
                    viewModel.job = ProgramUtils.launchCoroutine(viewModel.scope, block = ChatSettingsTask(viewModel, null))
                }
                NavigationUtils.navigate(it.findNavController(), ChatSettingsNavAction(0, null))
            }
            else -> (target as FriendRequestFragment).let {
                // Tracks the positive choice before launching the friend-request task in the
                // actions' own scope.
                it.statsManager.track(StatsEvent.Dialog.Choice.POSITIVE)
                val viewModel = it.viewModel
                val actions = viewModel.friendRequestActions
                val from = viewModel.source
                ProgramUtils.launchCoroutine(actions.scope, block = FriendRequestTask(actions, from, null))
                dialog!!.dismiss()
            }
        }
    }
}
