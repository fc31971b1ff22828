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
    public final ArrayDeque<AdLoadTask2> waiting = new ArrayDeque<>();
    @NonNull
    public final AdLoadTask2.Listener listener = new AdLoadTask2.Listener() {
        @Override
        public void onComplete(@NonNull AdLoadTask2 task) {
            onFinished();
        }

        @Override
        public void onFailed(@NonNull AdLoadTask2 task, boolean ruleFiltered) {
            onFinished();
        }
    };

    public void add(@NonNull AdLoadTask2 task, boolean ready) {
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
        AdLoadTask2 next = waiting.poll();
        if (next != null) {
            next.start(listener);
        }
    }
}
