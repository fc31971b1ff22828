/*
 * Base fragment that injects its dependencies on attach and routes both view-model factory
 * creation and layout inflater creation through helper objects.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

open class BaseInjectedFragment(contentLayoutId: Int = 0) : Fragment(contentLayoutId) {

    /**
     * Rebuilt on each access from this fragment, its current arguments and the default factory.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactoryProvider.create(
            this,
            arguments,
            super.defaultViewModelProviderFactory
        )

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return inflaterProvider.getThemedInflater(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        // Injection must come first: viewModelFactoryProvider is lateinit, so reading
        // defaultViewModelProviderFactory before this line would throw.
        AppComponentHolder.component().inject(this)
        super.onAttach(context)
    }

    @Inject
    internal lateinit var viewModelFactoryProvider: ViewModelFactoryProvider

    private val inflaterProvider: BottomSheetInflater =
        BottomSheetInflater(object : BottomSheetInflater.LayoutInflaterProvider {
            // Calls the superclass version, so BottomSheetInflater can wrap the inflater without
            // recursing back into the overridden onGetLayoutInflater.
            override fun getLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
                super@BaseInjectedFragment.onGetLayoutInflater(savedInstanceState)
        })
}
