/*
 * Runnable that registers the held LifecycleAwaitObserver with the held ObserverRegistry each time
 * it runs, so registration happens when the runnable is executed rather than when it is built.
 */
package unnamed;

public final class DeferredCallback implements Runnable {

    public final ObserverRegistry callback;
    public final LifecycleAwaitObserver task;

    public DeferredCallback(ObserverRegistry lifecycle, LifecycleAwaitObserver runnable) {
        this.callback = lifecycle;
        this.task = runnable;
    }

    @Override
    public final void run() {
        this.callback.register(this.task);
    }
}
