/*
 * Calls start on the host the first time the lifecycle reports ON_START, removing itself first so
 * the callback fires once per registration; other events are ignored.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleStartObserver(
    val lifecycle: Lifecycle,
    val onStartCallback: StartStopHost
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            lifecycle.removeObserver(this)
            onStartCallback.start()
        }
    }
}
