/*
 * Supplies the ViewModelProvider.Factory for a fragment's view models and resolves the owner
 * lazily on each call.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class DefaultViewModelFactoryLookup(
    private val fragment: Fragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val viewModel = viewModelLazy.value
        var defaultFactory: ViewModelProvider.Factory? = null
        if (viewModel is HasDefaultViewModelProviderFactory) {
            defaultFactory = viewModel.defaultViewModelProviderFactory
        }
        // Uses the owner's own default factory when it has one; otherwise, for example when the
        // owner isn't a HasDefaultViewModelProviderFactory, it falls back to the fragment's.
        return defaultFactory ?: fragment.defaultViewModelProviderFactory
    }
}
