package unnamed

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import javax.inject.Provider as ValueProvider

/**
 * Makes the view model factory a screen uses: a view model class bound in the component's maps is
 * made by its provider, any other class by the screen's default factory.
 */
class ViewModelFactoryProvider(private val providers: Map<Class<*>, ValueProvider<ViewModel>>) {

    fun create(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        defaultFactory: ViewModelProvider.Factory
    ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val provider = providers[modelClass] ?: return defaultFactory.create(modelClass)
            return modelClass.cast(provider.get())!!
        }
    }
}

/**
 * Joins the component's view model maps into one ViewModelFactoryProvider.
 */
class ViewModelFactorySource(
    private val first: ValueProvider<out Map<Class<*>, ValueProvider<ViewModel>>>,
    private val second: ValueProvider<out Map<Class<*>, ValueProvider<ViewModel>>>
) : ValueProvider<ViewModelFactoryProvider> {
    override fun get(): ViewModelFactoryProvider = ViewModelFactoryProvider(first.get() + second.get())
}
