package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Result side of the account picker: the scope to work in and what to do once an account was
 * picked (the picker returned RESULT_OK).
 */
class AccountPickerLauncher(private val scope: CoroutineScope, private val onPicked: suspend () -> Unit) {

    fun scope(): CoroutineScope = scope

    /** Runs the launcher's work for a picked account. */
    class ResultTask(
        private val launcher: AccountPickerLauncher,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            launcher.onPicked()
        }
    }
}
