package unnamed

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialog fragments; contentLayoutId, when given, is inflated as the content.
 */
abstract class BaseDialogFragment(@LayoutRes contentLayoutId: Int = 0) : DialogFragment(contentLayoutId) {
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = ViewModelFactories.wrap(this, super.defaultViewModelProviderFactory)
}
