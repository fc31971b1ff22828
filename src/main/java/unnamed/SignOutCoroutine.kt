/*
 * Signs the user out through the view model's use case, deleting the account when the flag is set.
 * It shows a short toast when the result is Failed.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.opera.app.sports.R
import kotlinx.coroutines.async

internal class SignOutCoroutine(private val viewModel: AccountViewModel, private val state: MutableBooleanFlag, private val context: Context) {

    suspend fun run() {
        val signOutUseCase = viewModel.signOutUseCase
        val deleteAccount = state.value
        // The work runs in the use case's own scope rather than the caller's, while await still
        // suspends run until it finishes.
        val result = signOutUseCase.scope.async { signOutUseCase.signOut(deleteAccount) }.await()
        if (result is SignOutUseCaseResult.Failed) {
            Toast.makeText(context, R.string.hype_sign_out_failed_to_delete_account, 0).show()
        }
    }
}
