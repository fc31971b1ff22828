package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Runs [action] once, on the first start of [lifecycle], then stops observing. */
class StartedObserver(private val lifecycle: Lifecycle, private val action: () -> Unit) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)
        action()
    }
}
