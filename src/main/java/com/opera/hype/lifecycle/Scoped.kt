package com.opera.hype.lifecycle

import androidx.lifecycle.Lifecycle
import kotlin.reflect.KProperty
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Property delegate, that can only be accessed inside a lifecycle scope.
 * Invoke [lifecycleProvider] on every access, and allows the value only when
 * the scope is in one of the following states: INITIALIZED, CREATED, STARTED, RESUMED.
 *
 * When the observed lifecycle is destroyed, invokes [onDestroy] with the value and wipes it.
 */
class Scoped<V : Any>(val lifecycleProvider: () -> Lifecycle, val onDestroy: (V) -> Unit) : DefaultLifecycleObserver {
    var value: V? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): V? {
        checkLifecycleActive()
        return value
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V?) {
        checkLifecycleActive()
        updateValue(value)
    }

    /**
     * The observer is added only on the null to non-null change and removed on the non-null to
     * null change, so it is registered at most once. Clearing an already null value is a no-op.
     */
    fun updateValue(value: V?) {
        val lifecycle = lifecycleProvider.invoke()
        // Clearing skips the lifecycle check, so onDestroy can clear the value even in the DESTROYED
        // state.
        if (value == null) {
            if (this.value == null) {
                return
            }
            this.value = value
            lifecycle.removeObserver(this)
        } else {
            checkLifecycleActive()
            if (this.value == null) {
                lifecycle.addObserver(this)
            }
            this.value = value
        }
    }

    fun checkLifecycleActive() {
        val lifecycle = lifecycleProvider.invoke()
        // Only DESTROYED is rejected, and both get and set throw then.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            throw IllegalStateException("Lifecycle $lifecycle is not active")
        }
    }

    override fun onCreate(owner: LifecycleOwner) = Unit

    override fun onStart(owner: LifecycleOwner) = Unit

    override fun onResume(owner: LifecycleOwner) = Unit

    override fun onDestroy(owner: LifecycleOwner) {
        // onDestroy runs before clearing, so it receives the value still held. updateValue(null)
        // then removes the observer.
        value?.let {
            onDestroy.invoke(it)
        }
        updateValue(null)
    }

    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onStop(owner: LifecycleOwner) = Unit
}
