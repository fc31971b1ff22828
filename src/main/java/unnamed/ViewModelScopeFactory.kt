package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

/** Gives each view model the scope that [provider] gives it. */
class ViewModelScopeFactory(private val provider: ViewModelScopeProvider) : ViewModelScopeProvider {
    override fun invoke(viewModel: ViewModel): CoroutineScope = provider(viewModel)
}
