/*
 * Keeps a weak reference to the FootballMainFragment it observes, set on create. On destroy, the
 * reference is cleared only if it still points at that owner, so a newer owner stays held.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

class WeakOwnerObserver : DefaultLifecycleObserver {
    var owner: WeakReference<FootballMainFragment>? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        this.owner?.clear()
        // The cast throws if the observer is attached to any other LifecycleOwner.
        this.owner = WeakReference(owner as FootballMainFragment)
    }

    override fun onStart(owner: LifecycleOwner) = Unit

    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onDestroy(owner: LifecycleOwner) {
        if (this.owner?.get() === owner) {
            this.owner?.clear()
        }
        super.onDestroy(owner)
    }
}
