package unnamed

import android.os.Bundle
import javax.inject.Provider as ValueProvider4

/**
 * Holds the view-model providers and creates a factory for a saved-state owner,
 * falling back to [fallbackFactory] where needed.
 */
class ViewModelProviders(
    val simpleVMProviders: Map<Class<out BaseViewModel>, ValueProvider4<BaseViewModel>>,
    val savedStateVMProviders:
        Map<Class<out BaseViewModel>, ValueProvider4<ValueConverter<out BaseViewModel>>>
) {
    /**
     * Each call builds a new factory bound to this owner, these arguments and both provider maps;
     * nothing is cached.
     */
    fun create(
        owner: SavedStateOwner,
        defaultArgs: Bundle?,
        fallbackFactory: ViewModelFactory2.Factory
    ): HandleViewModelFactory = HandleViewModelFactory(owner, defaultArgs, this, fallbackFactory)
}
