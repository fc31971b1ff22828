/*
 * Single-use observer that runs the provider's onCreate on the first lifecycle event, then
 * unregisters itself.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OnCreateObserver(
    val provider: ProviderCallback
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Any first event other than ON_CREATE throws IllegalStateException before removal.
        check(event == Lifecycle.Event.ON_CREATE) { "Next event must be ON_CREATE, it was $event" }
        source.lifecycle.removeObserver(this)
        provider.onCreate()
    }
}
