package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

/** Gives a view model the scope its work runs in. */
fun interface ViewModelScopeProvider {
    operator fun invoke(viewModel: ViewModel): CoroutineScope
}
