/*
 * Copies each lifecycle event's target state into the registry and, only when a graph is set,
 * pushes it into every entry and has that entry update its state.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class EventForwarder(
    private val owner: DestinationRegistry
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        owner.lifecycleState = event.targetState
        owner.graph?.let {
            for (pointer in owner.entries) {
                pointer.event = event.targetState
                pointer.updateState()
            }
        }
    }
}
