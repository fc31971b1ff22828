package com.opera.hype.net

import androidx.lifecycle.Lifecycle
import unnamed.le1
import unnamed.qv3

/**
 * A callback with life cycle awareness: drops the callback and stops observing
 * once the lifecycle is stopped.
 */
class ScopedCallback<R>(val lifecycle: Lifecycle, var callback: ((Long, Response<R>) -> Unit)?) : le1 {

    init {
        // Created in the CREATED state, the callback is dropped at once and nothing is observed.
        // Any other state registers the observer.
        if (lifecycle.currentState == Lifecycle.State.CREATED) {
            this.callback = null
        } else {
            lifecycle.addObserver(this)
        }
    }

    override fun e(owner: qv3) {
        // The callback is cleared and the observer removed, so e takes effect only once.
        callback = null
        lifecycle.removeObserver(this)
    }

    override fun f(owner: qv3) = Unit
    override fun h(owner: qv3) = Unit
    override fun k(owner: qv3) = Unit
    override fun l(owner: qv3) = Unit
    override fun m(owner: qv3) = Unit
}
