/*
 * Runs registered FrameTasks once per Choreographer frame. ChoreographerFrameHandler's callback
 * calls FrameOwner.dispatchFrame, which calls onChoreographerCallback, and that method posts the
 * callback again while the callbacks list has any slots. A task with a time in callbackTimes waits
 * until the uptime clock passes that time; its entry is then removed and the task runs every
 * frame. Null slots are compacted only when needsCleanup is set.
 */
package unnamed;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

public final class FrameScheduler {
    public static final ThreadLocal<FrameScheduler> threadInstance = new ThreadLocal<>();

    /**
     * Per-task uptime in milliseconds before which the task is skipped. No entry means the task
     * runs every frame.
     */
    public final KeySetSize<FrameTask, Long> callbackTimes = new KeySetSize<>();
    public final ArrayList<FrameTask> callbacks = new ArrayList<>();
    public final FrameOwner frameOwner = new FrameOwner();

    /**
     * When set, the next frame removes null slots from callbacks after its tasks have run.
     */
    public boolean needsCleanup = false;

    public interface FrameTask {
        boolean runFrame(long frameTime);
    }

    public final class FrameOwner {
        // Runs one frame on the owning scheduler
        void dispatchFrame() {
            // Uses SystemClock.uptimeMillis rather than the Choreographer's nanosecond frame time,
            // matching the clock used for callbackTimes.
            long frameTime = SystemClock.uptimeMillis();
            onChoreographerCallback(frameTime);
        }
    }


    public static final class ChoreographerFrameHandler extends FrameHandlerBase {
        /**
         * Choreographer.getInstance is per thread and throws on a thread with no Looper, so this
         * handler must be created on a looper thread.
         */
        public final Choreographer choreographer = Choreographer.getInstance();

        public final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override
            public final void doFrame(long nanos) {
                owner.dispatchFrame();
            }
        };

        public ChoreographerFrameHandler(FrameOwner owner) {
            super(owner);
        }
    }

    private void onChoreographerCallback(long frameTime) {
        long now = SystemClock.uptimeMillis();
        // Reads size on every pass, so a task appended during the loop runs in this same frame.
        for (int i = 0; i < callbacks.size(); i++) {
            FrameTask callback = callbacks.get(i);
            if (callback == null) continue;
            Long expiredTime = callbackTimes.getOrDefault(callback, null);
            if (expiredTime != null) {
                // The comparison is strict. A time of 1000 with now at 1000 waits another frame;
                // at 1001 the entry is removed and the task runs.
                if (expiredTime < now) {
                    callbackTimes.remove(callback);
                    callback.runFrame(frameTime);
                }
            } else {
                callback.runFrame(frameTime);
            }
        }
        if (needsCleanup) {
            // Walks backwards so removing a slot doesn't shift the indices not yet visited.
            for (int i = callbacks.size() - 1; i >= 0; --i) {
                if (callbacks.get(i) != null) continue;
                callbacks.remove(i);
            }
            needsCleanup = false;
        }
        // Null slots still count here, so frames keep being posted until cleanup removes them.
        if (callbacks.size() > 0) {
            if (frameHandler == null) {
                frameHandler = new ChoreographerFrameHandler(frameOwner);
            }
            ChoreographerFrameHandler frameHandler = this.frameHandler;
            Choreographer.FrameCallback frameCallback = frameHandler.frameCallback;
            frameHandler.choreographer.postFrameCallback(frameCallback);

        }
    }

    public abstract static class FrameHandlerBase {
        public final FrameOwner owner;

        public FrameHandlerBase(FrameOwner owner) {
            this.owner = owner;
        }
    }

    public ChoreographerFrameHandler frameHandler;
}
