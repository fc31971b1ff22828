/*
 * ExceptionalResult recording that a continuation was cancelled. Without a cause, it builds a
 * CancellationException naming the delegate. The handled flag passes to the superclass unchanged.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import org.jetbrains.annotations.NotNull;

public final class ContinuationCancellation extends ExceptionalResult {
    /**
     * Gives atomic compare-and-set access to _resumed$volatile. The updater finds the field by
     * name, so it must stay a volatile int with exactly that name.
     */
    public static final AtomicIntegerFieldUpdater RESUMED_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(ContinuationCancellation.class, "_resumed$volatile");
    private volatile int _resumed$volatile = 0;

    public ContinuationCancellation(
            @NotNull Continuation3<?> delegate, Throwable exception, boolean handled) {
        super(exception == null
                        ? new CancellationException("Continuation " + delegate + " was cancelled normally")
                        : exception,
                handled);
    }
}
