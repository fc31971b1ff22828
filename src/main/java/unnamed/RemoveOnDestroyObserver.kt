/*
 * Runs its action once, on the first onStart, removing itself first so later starts don't run it
 * again; the other callbacks do nothing.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class RemoveOnDestroyObserver(
    val lifecycle: Lifecycle,
    action: ApexFootballAction,
) : LifecycleCallbacks {
    val action: () -> Unit = action

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)
        action()
    }
    override fun onResume(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
}
