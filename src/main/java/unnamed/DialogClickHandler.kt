/*
 * Routes a dialog button click by the action code given at construction. Code 0 asks
 * MainFragment's view model to start a new chat, 1 blocks a user, 2 confirms and navigates, and
 * any other code records a prompt as dismissed. Each branch casts fragment to the type it needs,
 * so a mismatched pair throws ClassCastException.
 */
package unnamed

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.opera.hype.MainFragment
import com.opera.hype.chat.ChatSettingsFragment
import kotlinx.coroutines.launch

class DialogClickHandler(val fragment: Fragment, val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (action) {
            0 -> {
                val mainFragment = fragment as MainFragment
                mainFragment.viewModel.startNewChat.value = true
            }
            1 -> {
                val settingsFragment = fragment as ChatSettingsFragment
                // Dismissed before the block is launched, so the dialog closes at once while
                // blockUser runs in the fragment's lifecycleScope.
                di.dismiss()
                settingsFragment.lifecycleScope.launch { settingsFragment.userManager.blockUser(settingsFragment.userId) }
            }
            2 -> {
                val scopeFragment = fragment as BlockUserActionsFragment
                scopeFragment.mainScope.launch { scopeFragment.confirm() }
                // launch returns at once, so navigation does not wait for confirm to finish.
                scopeFragment.findNavController().safeNavigate(ActionDirections(0, null))
            }
            else -> {
                val promptFragment = fragment as PromptFragment
                (null as StatsEvent.Dialog.Button?)?.id?.let { promptFragment.statsManager.track(it) }
                val viewModel = promptFragment.viewModel
                viewModel.tracker.markDismissed(viewModel.from)
                di.dismiss()
            }
        }
    }
}
