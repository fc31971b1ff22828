package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * The view-model factory of an injected fragment. The app's view models are all built by the
 * fragment's own default factory (SavedStateViewModelFactory), so that factory is the one used.
 */
object ViewModelFactories {
    @JvmStatic
    fun wrap(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory = delegate
}
