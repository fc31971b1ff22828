package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

/** The signed-in account's view model, one per activity (ChatPanelHost holds it; no caller reads a member yet). */
class AccountViewModel : BaseViewModel()

fun Fragment.accountViewModels(): Lazy<AccountViewModel> = activityViewModels()
