/*
 * Waits on a lifecycle for the event that upTo gives for targetState. It then runs the block and
 * resumes the continuation with its value, or with a failure holding what the block threw. If
 * ON_DESTROY comes first, it resumes with a JobCancellationException failure. All other events are
 * ignored.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LifecycleAwaitObserver implements LifecycleEventObserver {
    public final CancellableContinuation<Object> continuation;
    public final Function0<Object> block;
    public final Lifecycle lifecycle;
    public final Lifecycle.LifecycleState targetState;

    public LifecycleAwaitObserver(Lifecycle.LifecycleState state, Lifecycle lifecycle, CancellableContinuationImpl continuation, Function0 block) {
        this.targetState = state;
        this.lifecycle = lifecycle;
        this.continuation = continuation;
        this.block = block;
    }

    @Override
    public final void onStateChanged(@NotNull LifecycleOwner source, @NotNull Lifecycle.LifecycleEvent event) {
        Lifecycle.LifecycleEvent targetEvent = Lifecycle.LifecycleEvent.StateEvents.upTo(targetState);
        if (event == targetEvent) {
            // The observer detaches before the block runs, so a later event can never resume the
            // same continuation a second time.
            lifecycle.removeObserver(this);
            Function0<Object> block = this.block;
            Object result;
            // Anything the block throws is caught and handed to the continuation as a failure, so
            // it never escapes into the lifecycle's event dispatch.
            try {
                Result.Companion companion = Result.Companion;
                result = block.invoke();
            } catch (Throwable e) {
                Result.Companion companion = Result.Companion;
                result = ResultKt.createFailure(e);
            }
            continuation.resumeWith(result);
        } else if (event == Lifecycle.LifecycleEvent.ON_DESTROY) {
            lifecycle.removeObserver(this);
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(ResultKt.createFailure(new JobCancellationException()));
        }
    }
}
