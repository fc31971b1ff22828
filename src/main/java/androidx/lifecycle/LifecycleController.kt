package androidx.lifecycle

import kotlinx.coroutines.Job

/**
 * A controller class to interop Coroutine with a LifecycleOwner.
 * <p>
 * When Lifecycle is destroyed, this class will cancel the provided job.
 */
class LifecycleController constructor(private val lifecycle: Lifecycle, private val minState: Lifecycle.State, private val dispatchQueue: DispatchQueue, job: Job) {
    private val observer: LifecycleEventObserver

    init {
        // Assigned before the check below, since destroy() reads it.
        this.observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // DESTROYED is checked first because it also ranks below minState; testing it
                // later would only pause the queue and never cancel the job.
                if (source.getLifecycle().currentState == Lifecycle.State.DESTROYED) {
                    job.cancel(null);
                    destroy();
                } else if (source.getLifecycle().currentState.compareTo(minState) < 0) {
                    dispatchQueue.pause();
                } else {
                    dispatchQueue.resume();
                }
            }
        };

        // A lifecycle already destroyed at construction is never observed; the job is cancelled at
        // once.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            job.cancel(null);
            destroy();
        } else {
            lifecycle.addObserver(observer);
        }
    }

    /**
     * Removes the observer and finishes the dispatch queue.
     */
    private fun destroy() {
        lifecycle.removeObserver(observer);
        dispatchQueue.finish();
    }
}
