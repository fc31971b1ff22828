/*
 * Registers the provider's saved-state provider under key with the given registry, guarded by
 * isAttached, which resets when the observed source reaches ON_DESTROY.
 */
package unnamed

class SavedStateHandleAttacher(
  val provider: FootballScope,
  val key: String,
) : LifecycleEventObserver {
  var isAttached = false

  fun attach(lifecycle: Lifecycle, registry: StartStopHost) {
    // A second attach before ON_DESTROY throws IllegalStateException.
    check(!isAttached) { "Already attached to lifecycleOwner" }
    isAttached = true
    lifecycle.a(this)
    registry.registerProvider(key, provider.savedStateProvider)
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_DESTROY) {
      isAttached = false
      source.lifecycle.c(this)
    }
  }
}
