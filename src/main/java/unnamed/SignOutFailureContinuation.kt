/*
 * Runs a sign-out in the fragment's account command scope and waits for it; if the outcome is a
 * SignOutError, shows a short toast with the sign-out failure message.
 */
package unnamed

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.opera.sports.hype.HypeAccountFragment
import kotlinx.coroutines.async

class SignOutFailureContinuation(
        val fragment: HypeAccountFragment,
        val builder: AlertDialog.Builder
) {
    suspend operator fun invoke() {
        val signOutUseCase = fragment.accountCommandContext
        // Using async followed by await runs the work in that scope while this caller suspends
        // until the result is ready.
        val result = signOutUseCase.scope.async {
            signOut(true, signOutUseCase)
        }.await()
        if (result is SignOutError) {
            Toast.makeText(
                    builder.context,
                    com.opera.app.sports.R.string.hype_sign_out_failed_to_delete_account,
                    Toast.LENGTH_SHORT
            ).show()
        }
    }
}
