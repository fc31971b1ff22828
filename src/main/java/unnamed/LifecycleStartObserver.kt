package unnamed

class LifecycleStartObserver(
    val lifecycle: Lifecycle,
    val onStartCallback: StartStopHost
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.LifecycleEvent) {
        if (event == Lifecycle.LifecycleEvent.ON_START) {
            // Removed before the callback so start runs only for the first ON_START.
            lifecycle.removeObserver(this)
            onStartCallback.start()
        }
    }
}
