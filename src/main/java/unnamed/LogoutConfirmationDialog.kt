package unnamed

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.opera.app.sports.R
import kotlinx.coroutines.launch

/**
 * Asks before signing out of the account screen (its parent, [AccountFragment] or the sports app's
 * [com.opera.sports.hype.HypeAccountFragment]); the box
 * "delete account" also deletes the account on the server (`user_destruct`) first.
 */
class LogoutConfirmationDialog : DialogFragment() {

    private var deleteAccount = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        deleteAccount = savedInstanceState?.getBoolean(KEY_DELETE_ACCOUNT) ?: false
        val context = requireContext()
        return AlertDialog.Builder(context)
            .setTitle(R.string.hype_sign_out_dialog_title)
            .setMultiChoiceItems(
                arrayOf(context.getString(R.string.hype_sign_out_delete_account)),
                booleanArrayOf(deleteAccount),
            ) { _, _, checked -> deleteAccount = checked }
            .setPositiveButton(R.string.hype_sign_out_dialog_positive_button) { _, _ -> signOut() }
            .setNegativeButton(R.string.hype_cancel, null)
            .create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_DELETE_ACCOUNT, deleteAccount)
    }

    private fun signOut() {
        val useCase: SignOutUseCase = when (val parent = requireParentFragment()) {
            is com.opera.sports.hype.HypeAccountFragment -> parent.accountCommandContext
            else -> (parent as AccountFragment).accountCommandContext
        }
        val appContext = requireContext().applicationContext
        val destruct = deleteAccount
        // The use case's own scope outlives this dialog, which closes at once.
        useCase.scope.launch {
            if (signOut(destruct, useCase) != null) {
                Toast.makeText(appContext, R.string.hype_sign_out_failed_to_delete_account, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private companion object {
        const val KEY_DELETE_ACCOUNT = "delete_account"
    }
}
