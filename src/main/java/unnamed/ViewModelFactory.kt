package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Builds view models by class name: [buildViewModelMap] maps each view model's fully qualified
 * class name to a provider of it (FootballViewModelFactory).
 */
abstract class ViewModelFactory : ViewModelProvider.Factory {
    abstract fun buildViewModelMap(): Map<String, Any>

    /** Entries for view models that need extra arguments at creation; none by default. */
    abstract fun emptyDependencies(): Map<String, Any>

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val provider = buildViewModelMap()[modelClass.name] as? Provider<*>
            ?: throw IllegalArgumentException("No provider for " + modelClass.name)
        return provider.get() as T
    }
}
