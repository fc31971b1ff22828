/*
 * Coroutine body that runs a Callable and delivers its outcome to a separate
 * CancellableContinuation. invoke builds a fresh instance for the given completion through create
 * and runs it at once. invokeSuspend calls the callable on the current thread and resumes the
 * continuation with the returned value, or with a failure wrapping the throwable if the callable
 * throws. The coroutine itself then completes with Unit, whatever the callable did.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "androidx.room.CoroutinesRoom$Companion$execute$4$job$1", f = "CoroutinesRoom.kt", l = {}, m = "invokeSuspend")
public final class CallableContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Callable<Object> callable;
    public final CancellableContinuation<Object> continuation;

    public CallableContinuation(Callable<Object> callable, CancellableContinuation<Object> continuation, Continuation3<? super CallableContinuation> completion) {
        super(2, (Continuation3) completion);
        this.callable = callable;
        this.continuation = continuation;
    }

    @NotNull
    @Override
    public final Continuation3<Unit> create(Object obj, @NotNull Continuation3<?> completion) {
        // Makes a new instance that shares the callable and the target continuation but is bound
        // to the new completion.
        return (Continuation3<Unit>) (Continuation3) new CallableContinuation(this.callable, this.continuation, (Continuation3) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CallableContinuation) (Object) create((CoroutineScope) obj, (Continuation3) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        Continuation3 resume = this.continuation;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before the callable is called.
        ResultKt.throwOnFailure(obj);
        try {
            Object value = this.callable.call();
            Result.Companion companion = Result.Companion;
            resume.resumeWith(value);
        } catch (Throwable across) {
            Result.Companion companion = Result.Companion;
            resume.resumeWith(ResultKt.createFailure(across));
        }
        return Unit.INSTANCE;
    }
}
