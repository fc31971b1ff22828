/*
 * Registers a UI action listener into a list tied to a lifecycle owner by building an
 * ObserverListRegistration. The non-extension overload only forwards to it.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner

fun <T : UiActionListener<*>?> ArrayList<T>.observeWithLifecycle(lifecycleOwner: LifecycleOwner, listener: T) {
    ObserverListRegistration(this, lifecycleOwner, listener)
}

/** Adds [listener] to [listeners] while [lifecycleOwner] is alive. */
@JvmName("observeListWithLifecycle")
fun <T> observeWithLifecycle(
    listeners: ArrayList<UiActionListener<T>>,
    lifecycleOwner: LifecycleOwner,
    listener: UiActionListener<T>,
) = listeners.observeWithLifecycle(lifecycleOwner, listener)
