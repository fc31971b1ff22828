/*
 * Keeps a value in a shared observer list only while its lifecycle owner is at least STARTED. The
 * value is added on entering that state and removed on leaving it. When the owner is destroyed,
 * the value is removed and the observer detaches itself.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserverListRegistration<T>(val observerList: ArrayList<in T>, val lifecycleOwner: LifecycleOwner, value: UiActionListener<*>?) : LifecycleEventObserver {
    val value: T
    var wasActive = false

    init {
        @Suppress("UNCHECKED_CAST")
        this.value = value as T

        // Registers only when the owner is at least INITIALIZED, so an already destroyed owner
        // never receives this observer.
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            lifecycleOwner.lifecycle.addObserver(this)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            observerList.remove(value)
            lifecycleOwner.lifecycle.removeObserver(this)
        } else {
            val active = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            val previous = wasActive
            // wasActive makes the add and remove fire once per transition, so repeated events
            // never add the value twice.
            if (previous != active) {
                wasActive = active
                if (previous && !active) {
                    observerList.remove(value)
                } else if (!previous && active) {
                    observerList.add(value)
                }
            }
        }
    }
}
