/*
 * Delegated property whose value is tied to a Lifecycle. Setting a non-null value registers it as
 * an observer. On destroy, the value goes to onDestroy and is then cleared. Reads and writes throw
 * IllegalStateException once the lifecycle is DESTROYED.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import kotlin.reflect.KProperty

class LifecycleBoundProperty<V>(
  private val lifecycleAware: () -> Lifecycle,
  private val onDestroy: (V) -> Unit
) : DefaultLifecycleObserver {
  /** Bound to the fragment's view lifecycle; nothing extra is done on destroy. */
  constructor(fragment: Fragment) : this({ fragment.viewLifecycleOwner.lifecycle }, {})

  private var value: V? = null

  /**
   * Fetched afresh on each access, so a fragment's current view lifecycle is used each time.
   */
  private val lifecycle: Lifecycle
    get() = lifecycleAware()

  private fun requireActive() {
    val lifecycle = lifecycle
    check(lifecycle.currentState != Lifecycle.State.DESTROYED) {
      "Lifecycle $lifecycle is not active"
    }
  }

  @Suppress("UNCHECKED_CAST")
  operator fun getValue(receiver: Any?, property: KProperty<*>): V =
    value.also { requireActive() } as V

  @Suppress("UNCHECKED_CAST")
  operator fun setValue(receiver: Any?, property: KProperty<*>, value: Any?) {
    requireActive()
    updateValue(value as V?)
  }

  private fun updateValue(newValue: V?) {
    val lifecycle = lifecycle
    if (newValue == null) {
      if (value == null) return
      value = newValue
      lifecycle.removeObserver(this)
    } else {
      requireActive()
      // Registers only on the change from null to a value, so replacing an existing value does not
      // add the observer twice.
      if (value == null) lifecycle.addObserver(this)
      value = newValue
    }
  }

  override fun onCreate(owner: LifecycleOwner) {
  }

  override fun onStop(owner: LifecycleOwner) {
  }

  override fun onDestroy(owner: LifecycleOwner) {
    value?.let { onDestroy.invoke(it) }
    updateValue(null)
  }
}
