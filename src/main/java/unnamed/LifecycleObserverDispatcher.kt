/*
 * Routes each lifecycle event to the matching callback on a default observer, then passes the same
 * event to an optional next observer, so observers can be chained.
 */
package unnamed

class LifecycleObserverDispatcher(
    private val defaultObserver: LifecycleCallbacks,
    private val next: LifecycleEventObserver?
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.LifecycleEvent) {
        when (event) {
            Lifecycle.LifecycleEvent.ON_CREATE -> defaultObserver.onCreate(source)
            Lifecycle.LifecycleEvent.ON_START -> defaultObserver.onStart(source)
            Lifecycle.LifecycleEvent.ON_RESUME -> defaultObserver.onResume(source)
            Lifecycle.LifecycleEvent.ON_PAUSE -> defaultObserver.onPause(source)
            Lifecycle.LifecycleEvent.ON_STOP -> defaultObserver.onStop(source)
            Lifecycle.LifecycleEvent.ON_DESTROY -> defaultObserver.onDestroy(source)
            // ON_ANY throws before the forwarding step, so the next observer never receives it.
            Lifecycle.LifecycleEvent.ON_ANY -> throw IllegalArgumentException("ON_ANY must not been send by anybody")
        }
        next?.onStateChanged(source, event)
    }
}
