/*
 * Creates view models for a saved-state factory by trying three sources in order. First a
 * ValueConverter builds from the handle, then a registered simple provider is used, and last the
 * fallback creator.
 */
package unnamed

import android.os.Bundle

internal class HandleViewModelFactory(
  savedStateOwner: SavedStateOwner,
  defaultArgs: Bundle?,
  private val registry: ViewModelProviders,
  private val creator: ViewModelFactory2.Factory
) : SavedStateFactoryBase(savedStateOwner, defaultArgs) {

  @Suppress("UNCHECKED_CAST")
  override fun <T : BaseViewModel> create(key: String, modelClass: Class<T>, handle: FootballScope): T {
    val valueConverterProvider = registry.savedStateVMProviders[modelClass]
    val valueConverter = valueConverterProvider?.get() as ValueConverter?
    val valueConverterResult = valueConverter?.convert(handle) as? T

    return valueConverterResult ?: run {
      // An exact class key wins; otherwise the first registered key whose class is a subclass of
      // modelClass is used.
      val simpleVMProvider = registry.simpleVMProviders[modelClass]
        ?: registry.simpleVMProviders.entries
          .firstOrNull { modelClass.isAssignableFrom(it.key) }?.value

      (simpleVMProvider?.get() as? T ?: creator.create(modelClass)) as T
    }
  }
}
