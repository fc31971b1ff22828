package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KProperty

/**
 * A property delegate holding a value of [V] while its [Lifecycle] is active
 * and passing it to [onDestroy] when the lifecycle is destroyed.
 */
class LifecycleAwareProperty<V : Any>(
    private val lifecycleProvider: () -> Lifecycle,
    private val onDestroy: (V) -> Unit,
) : LifecycleCallbacks {

    private var value: V? = null

    /**
     * Throws IllegalStateException once the lifecycle is destroyed, even for a read.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): V? {
        checkActive()
        return value
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V?) {
        checkActive()
        updateValue(value)
    }

    private fun updateValue(new: V?) {
        val uc = lifecycleProvider()
        if (new == null) {
            if (value == null) {
                // Nothing was held, so there is nothing to remove.
                return
            }
            // Else update it
            value = new
            // Stops observing once cleared; a later non-null value registers again.
            uc.removeObserver(this)
        } else {
            checkActive()
            // Registers only on a null to non-null change, so the observer is added once.
            if (value == null) {
                uc.addObserver(this)
            }
            value = new
        }
    }

    private fun checkActive() {
        val uc = lifecycleProvider()
        check(uc.currentState != Lifecycle.State.DESTROYED) {
            "Lifecycle $uc is not active"
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Hands the held value to onDestroy before clearing, so the callback still sees it.
        value?.let(onDestroy)
        // Clearing skips the active check, so it works while the lifecycle is destroyed.
        updateValue(null)
    }
}
