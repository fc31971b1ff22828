package unnamed

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.opera.sports.hype.HypeAccountFragment

class SignOutFailureContinuation(
        val fragment: HypeAccountFragment,
        val builder: AlertDialog.Builder
) {
    suspend operator fun invoke() {
        val signOutUseCase = fragment.signOutUseCase
        // Runs sign-out in the use case's own scope, then waits for it here.
        val result = signOutUseCase.scope.async {
            signOutUseCase.signOut(true)
        }.await()
        // A toast appears only on failure; success shows nothing from here.
        if (result is SignOutFailure) {
            Toast.makeText(
                    builder.a.a,
                    com.opera.app.sports.R.string.hype_sign_out_failed_to_delete_account,
                    Toast.LENGTH_SHORT
            ).show()
        }
    }
}
