package com.opera.hype.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A callback with life cycle awareness: drops the callback and stops observing
 * once the lifecycle is stopped.
 */
class ScopedCallback<R>(val lifecycle: Lifecycle, var callback: ((Long, Result<R>) -> Unit)?) : DefaultLifecycleObserver {

    init {
        // Created in the CREATED or DESTROYED state, the callback is dropped at once and nothing is observed.
        // Any other state registers the observer.
        if (lifecycle.currentState == Lifecycle.State.CREATED ||
            lifecycle.currentState == Lifecycle.State.DESTROYED
        ) {
            this.callback = null
        } else {
            lifecycle.addObserver(this)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // The callback is cleared and the observer removed, so onStop takes effect only once.
        callback = null
        lifecycle.removeObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) = Unit
    override fun onStart(owner: LifecycleOwner) = Unit
    override fun onResume(owner: LifecycleOwner) = Unit
    override fun onPause(owner: LifecycleOwner) = Unit
    override fun onDestroy(owner: LifecycleOwner) = Unit
}
