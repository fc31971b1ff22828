/*
 * Tracks pending results and task completion sources in weakly keyed synchronized maps, each with
 * a Boolean flag, and fails them together. failAll copies both maps while holding their locks,
 * then fails the entries outside the locks: pending results through forceFailureUnlessReady, and
 * tasks through trySetException with an ApiResult built from the status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class PendingResultRegistry {
    /**
     * Weak keys let an entry drop out once nothing else references its result, so registering a
     * result does not keep it in memory.
     */
    public final Map<BasePendingResult<?>, Boolean> pendingResults =
            Collections.synchronizedMap(new WeakHashMap<>());
    public final Map<TaskCompletionSource<?>, Boolean> taskCompletions =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * If fromCallerThread is true, every entry is failed; otherwise only entries whose flag is
     * true are failed.
     */
    public final void failAll(Status status, boolean fromCallerThread) {
        HashMap<BasePendingResult<?>, Boolean> resultsCopy;
        // Iterating a synchronizedMap requires holding its own lock, and working on a copy lets
        // failure callbacks change the maps without a ConcurrentModificationException.
        synchronized (this.pendingResults) {
            resultsCopy = new HashMap<>(this.pendingResults);
        }

        HashMap<TaskCompletionSource<?>, Boolean> tasksCopy;
        synchronized (this.taskCompletions) {
            tasksCopy = new HashMap<>(this.taskCompletions);
        }

        Iterator entryItr = resultsCopy.entrySet().iterator();

        while (entryItr.hasNext()) {
            Map.Entry entry = (Map.Entry) entryItr.next();
            // Example: with entries {r1=true, r2=false} and fromCallerThread false, only r1 is
            // forced to fail; with true, both are.
            if (fromCallerThread || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult<?>) entry.getKey()).forceFailureUnlessReady(status);
            }
        }

        entryItr = tasksCopy.entrySet().iterator();

        while (entryItr.hasNext()) {
            Map.Entry entry = (Map.Entry) entryItr.next();
            // trySetException skips tasks that are already complete instead of throwing.
            if (fromCallerThread || ((Boolean) entry.getValue()).booleanValue()) {
                ((TaskCompletionSource<?>) entry.getKey()).trySetException(new ApiResult(status));
            }
        }
    }
}
