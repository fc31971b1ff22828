package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;

/**
 * The ad loads of all SDK providers: a load that is ready starts at once, the others wait and start
 * one by one as earlier loads finish. Counts what was added, finished and turned away.
 */
public final class AdRequestQueue {
    public int requestCount;
    public int completedCount;
    public int rejectedCount;
    @NonNull
    public final ArrayDeque<QueuedAdLoad> waiting = new ArrayDeque<>();
    @NonNull
    public final QueuedAdLoad.Listener listener = new QueuedAdLoad.Listener() {
        @Override
        public void onComplete(@NonNull QueuedAdLoad task) {
            onFinished();
        }

        @Override
        public void onFailed(@NonNull QueuedAdLoad task, boolean ruleFiltered) {
            onFinished();
        }
    };

    public void add(@NonNull QueuedAdLoad task, boolean ready) {
        requestCount++;
        if (ready) {
            task.start(listener);
        } else {
            waiting.add(task);
        }
    }

    /** A load the queue had no room for. */
    public void onRejected() {
        rejectedCount++;
    }

    public void onFinished() {
        completedCount++;
        QueuedAdLoad next = waiting.poll();
        if (next != null) {
            next.start(listener);
        }
    }
}
