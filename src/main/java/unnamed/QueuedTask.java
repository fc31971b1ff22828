package unnamed;

/** A bitmap load waiting in BitmapLoader's task queue: the url it loads and the work that loads it. */
public final class QueuedTask {
    public final String url;
    public final Runnable runnable;

    public QueuedTask(String url, Runnable runnable) {
        this.url = url;
        this.runnable = runnable;
    }
}
