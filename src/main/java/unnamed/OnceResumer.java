/*
 * Continuation wrapper that forwards an exception to its delegate at most once. An atomic
 * compare-and-set on a volatile int decides which caller wins, so concurrent or repeated resumes
 * are ignored after the first.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import org.jetbrains.annotations.NotNull;

public final class OnceResumer extends CancelHandler
{

    /**
     * Built in the static block from the field's exact name, so renaming _invoked$volatile makes
     * class initialization fail.
     */
    public static final AtomicIntegerFieldUpdater invokedUpdater;

    private volatile int _invoked$volatile;

    public OnceResumer(@NotNull ContinuationDelegate delegate)
    {
        super();
        this.delegate = delegate;
    }

    @Override
    public final void resumeWithException(Throwable exception)
    {
        // Only the call that flips the flag from 0 to 1 reaches the delegate, and every later
        // exception is dropped.
        boolean success = invokedUpdater.compareAndSet(this, 0, 1);
        if (success)
            delegate.resumeWithException(exception);
    }


    @NotNull
    public final ContinuationDelegate delegate;

    static
    {
        invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceResumer.class, "_invoked$volatile");
    }
}
