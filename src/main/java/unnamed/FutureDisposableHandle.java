/*
 * Wraps a ScheduledFuture as a DisposableHandle, and toString shows the wrapped future's own text.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import org.jetbrains.annotations.NotNull;

/**
 * Cancels a future when disposed.
 */
public final class FutureDisposableHandle implements DisposableHandle  {

    @NotNull
    public final Future<?> future;

    public FutureDisposableHandle(@NotNull ScheduledFuture<?> future) {
        this.future = future;
    }

    @Override
    public final void dispose() { future.cancel(false); }

    @NotNull
    @Override
    public final String toString() {
      return "DisposableFutureHandle[" + future + ']';
    }
}
