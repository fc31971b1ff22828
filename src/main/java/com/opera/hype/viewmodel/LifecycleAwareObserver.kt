/*
 * Keeps the value in the shared list only while the owner's lifecycle is at least STARTED: it adds
 * the value on reaching that state, removes it on falling below, and on DESTROYED removes both the
 * value and this observer.
 */
package com.opera.hype.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleAwareObserver<T>(
        private val observerList: MutableList<in T>,
        private val lifecycleOwner: LifecycleOwner,
        private val value: T
) : LifecycleEventObserver {

    private val targetState = Lifecycle.State.STARTED

    private var attached = false

    init {
        // Only DESTROYED fails this check, so an owner that is already destroyed is never
        // observed.
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            lifecycleOwner.lifecycle.addObserver(this)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
        when {
            lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED -> {
                observerList.remove(value)
                lifecycleOwner.lifecycle.removeObserver(this)
            }
            else -> {
                val newState = lifecycleOwner.lifecycle.currentState.isAtLeast(targetState)
                // Acting only when the attached flag flips means a later RESUME after START does
                // not add the value a second time.
                if (attached != newState) {
                    attached = newState
                    if (attached) {
                        observerList.add(value)
                    } else {
                        observerList.remove(value)
                    }
                }
            }
        }
    }

}
