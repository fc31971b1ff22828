package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

class UserStateViewModel(
    private val userManager: UserManager,
) : BaseViewModel() {
    /**
     * Eagerly collects from creation; replay 0 gives late subscribers only later values.
     */
    val userState: SharedFlow<UserState> = userManager.dao.flow
        .shareIn(viewModelScope, SharingStarted.Eagerly, 0)
}
