/*
 * Holds a callback that takes a Long and a Result only while a lifecycle is alive. Stop and pause
 * are ignored, and destruction clears the callback and ends observation.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.opera.hype.net.Result

class ResultCallbackObserver<R> (
        val lifecycle: Lifecycle,
        var callback: ((Long, Result<R>) -> Unit)?
) : DefaultLifecycleObserver {

    /**
     * A lifecycle already in DESTROYED is not observed, and its callback is cleared at once.
     */
    init {
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycle.addObserver(this)
        } else {
            callback = null
        }
    }

    override fun onStop(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        // From here on, callers reading callback find null, so the lambda and whatever it captures
        // can be released.
        callback = null
        lifecycle.removeObserver(this)
    }
}
