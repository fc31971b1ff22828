/*
 * Runs as a coroutine that passes its completion on to a delegate continuation, unwrapping the
 * result first on both resume paths.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public class CancellableDispatchedContinuation<T> extends AbstractCoroutine<T> implements CoroutineStackFrame {

    @NotNull
    public final Continuation3<T> delegate;

    public CancellableDispatchedContinuation(@NotNull final Continuation3<T> delegate,
                                             @NotNull final CoroutineContext context) {
        super(context, true);
        this.delegate = delegate;
    }

    @Override
    public final boolean isDispatchNeeded() {
        return true;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        // Reports the delegate as the caller frame when it is one, and null otherwise.
        return this.delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame)this.delegate : null;
    }
    
    @Override
    public void resumeUsingDispatcher(final Object o) {
        // Dispatched path: the intercepted delegate is resumed through
        // AdFeatureFlags.resumeCancellableWith, with null as the last argument.
        AdFeatureFlags.resumeCancellableWith(CoroutineUtilsKt.intercept(this.delegate), ResultUnwrapKt.unwrapResult(o), null);
    }
    
    @Override
    public void resumeDirect(final Object o) {
        // Direct path: the delegate is resumed within this call, with no interception.
        this.delegate.resumeWith(ResultUnwrapKt.unwrapResult(o));
    }
}
