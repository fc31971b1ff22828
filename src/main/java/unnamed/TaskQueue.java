package unnamed;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * BitmapLoader's queue of loads waiting for a thread: drain() pushes each load and, while
 * draining is on, hands every queued one to the background pool.
 */
public final class TaskQueue {
    public static TaskQueue instance;

    public final LinkedBlockingDeque<QueuedTask> queue = new LinkedBlockingDeque<>();

    public boolean draining = true;
}
