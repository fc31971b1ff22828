/*
 * Calls changeAdmins for the chat in the view model's scope and emits an error-message effect if
 * it fails.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.opera.app.sports.R
import kotlinx.coroutines.launch

fun AdminListViewModel.removeAdminClicked(it: String) {
        viewModelScope.launch {
            val result = chatPermissions.changeAdmins(chatId, listOf(), listOf(it))
            // A status of 500 is replaced with the generic something-went-wrong string, and any
            // other error is shown as it is.
            result.error?.let { error ->
                sendAction(
                    AdminListViewModel.Effect.ShowErrorMessage(
                        if (error.statusCode == 500)
                            SelectionDetails.res(R.string.hype_something_went_wrong)
                        else
                            error
                    )
                )
            }
        }
    }
