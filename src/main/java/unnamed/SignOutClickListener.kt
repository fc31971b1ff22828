package unnamed

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.opera.sports.hype.HypeAccountFragment
import kotlinx.coroutines.launch

/**
 * The positive button of the account screen's sign-out dialog ([ViewClickHandler]): signs out
 * without deleting the account on the server. The use case's scope outlives the dialog.
 */
class SignOutClickListener(
    private val fragment: HypeAccountFragment,
    private val builder: AlertDialog.Builder,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val useCase: SignOutUseCase = fragment.accountCommandContext
        // Without destruct, signOut only clears the local account and cannot fail.
        useCase.scope.launch { signOut(false, useCase) }
    }
}
