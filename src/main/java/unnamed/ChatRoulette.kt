package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import com.opera.hype.chat.ChatFragment
import kotlinx.coroutines.delay

/** The events of a roulette chat's menu. */
object ChatRouletteViewModel {
    enum class UserReportEventType { New }
}

/** The dialogs that confirm an abuse report. */
object AbuseReportDialogs {
    /** Asks to report the chat's user; [onConfirm] runs only on the positive button. */
    fun createUserReportConfirmationDialog(fragment: Fragment, onConfirm: () -> Unit): AlertDialog =
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.hype_report_abusive_user_dialog_title)
            .setMessage(R.string.hype_report_abusive_user_dialog_message)
            .setPositiveButton(R.string.hype_report_abusive_message_dialog_submit) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.hype_report_abusive_message_dialog_cancel) { dialog, _ -> dialog.dismiss() }
            .show()
}

/** Hides the roulette tooltip of [fragment] again after five seconds. */
suspend fun dismissTooltipAfterDelay(fragment: ChatFragment) {
    delay(5000)
    fragment.rouletteReportUserTooltip?.dismiss()
    fragment.rouletteReportUserTooltip = null
}

/**
 * Leaves the roulette of [viewModel] and opens the matching screen in place of [fragment];
 * [userLeftName] names the partner who left, null when the user left.
 */
fun startNewRoulette(fragment: Fragment, viewModel: RouletteActionsViewModel, userLeftName: String?) {
    viewModel.leaveRoulette()
    fragment.findNavController().run {
        popBackStack()
        safeNavigate(ToNewRouletteAction(userLeftName))
    }
}
