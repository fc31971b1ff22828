package androidx.lifecycle

import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Internal implementation of [LifecycleCoroutineScope]
 *
 * Whenever the [Lifecycle] this [LifecycleCoroutineScopeImpl] is tied to is destroyed, this
 * scope is cancelled.
 */
class LifecycleCoroutineScopeImpl(override val lifecycle: Lifecycle, override val coroutineContext: CoroutineContext) : LifecycleCoroutineScope(), LifecycleEventObserver {
    init {
        // A scope built on a destroyed lifecycle starts out cancelled.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            coroutineContext.cancel(null);
        }
    }

    public override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // DESTROYED is the lowest state, so this holds only once the lifecycle is destroyed.
        if (lifecycle.currentState.compareTo(Lifecycle.State.DESTROYED) <= 0) {
            lifecycle.removeObserver(this);
            coroutineContext.cancel();
        }
    }
}
