package unnamed

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.savedstate.SavedStateRegistryOwner
import javax.inject.Provider

/**
 * Makes the view model factory a screen uses: a view model class bound in the component's maps is
 * made by its provider, any other class by the screen's default factory. A provider that is a
 * [SavedStateViewModelProvider] gets the SavedStateHandle of the screen's saved state registry.
 */
class ViewModelFactoryProvider(private val providers: Map<Class<*>, Provider<ViewModel>>) {

    fun create(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        defaultFactory: ViewModelProvider.Factory
    ): ViewModelProvider.Factory = object : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            if (providers.containsKey(modelClass)) super.create(modelClass, extras)
            else defaultFactory.create(modelClass, extras)

        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val provider = providers[modelClass] ?: return defaultFactory.create(modelClass)
            // The component's map hands its providers on wrapped (dagger's MapProviderFactory), so a
            // SavedStateViewModelProvider is reached through get(): it takes the handle of the screen served here.
            val model = SavedStateViewModelProvider.serving(handle) { provider.get() }
            return modelClass.cast(model)!!
        }
    }
}

/**
 * A view model provider for view models that take the screen's SavedStateHandle.
 */
abstract class SavedStateViewModelProvider : Provider<ViewModel> {
    abstract fun create(handle: SavedStateHandle): ViewModel

    /** Outside a screen there is no saved state: the view model gets an empty handle. */
    override fun get(): ViewModel = create(screenHandle.get() ?: SavedStateHandle())

    companion object {
        private val screenHandle = ThreadLocal<SavedStateHandle?>()

        /** Runs [block] (a provider's get()) for the screen whose saved state is [handle]. */
        fun <T> serving(handle: SavedStateHandle, block: () -> T): T {
            screenHandle.set(handle)
            try {
                return block()
            } finally {
                screenHandle.remove()
            }
        }

        operator fun invoke(factory: (SavedStateHandle) -> ViewModel): SavedStateViewModelProvider =
            object : SavedStateViewModelProvider() {
                override fun create(handle: SavedStateHandle): ViewModel = factory(handle)
            }
    }
}

/**
 * Joins the component's view model maps into one ViewModelFactoryProvider.
 */
class ViewModelFactorySource(
    private val first: Provider<out Map<Class<*>, Provider<ViewModel>>>,
    private val second: Provider<out Map<Class<*>, Provider<ViewModel>>>
) : Provider<ViewModelFactoryProvider> {
    override fun get(): ViewModelFactoryProvider = ViewModelFactoryProvider(first.get() + second.get())
}
