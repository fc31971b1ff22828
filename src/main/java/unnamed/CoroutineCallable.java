/*
 * Wraps a Callable as a two-argument suspend lambda so it can run as a coroutine body. invoke
 * builds a fresh copy through create with the given continuation and runs invokeSuspend on it with
 * Unit. invokeSuspend first rethrows a failed incoming result, then calls the Callable directly
 * and returns its value.
 */
package unnamed;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "androidx.room.CoroutinesRoom$Companion$execute$2",
        f = "CoroutinesRoom.kt",
        l = {},
        m = "invokeSuspend"
)
public final class CoroutineCallable extends SuspendLambda implements Function2 {
    public final Callable<Object> callable;

    public CoroutineCallable(Callable<Object> callable, Continuation<? super CoroutineCallable> continuation) {
        super(2, (Continuation) continuation);
        this.callable = callable;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> continuation) {
        // Each call makes a new instance that shares the same Callable, so one lambda object can
        // start many runs.
        return (Continuation<Unit>) (Continuation) (new CoroutineCallable(this.callable, (Continuation) continuation));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CoroutineCallable) (Object) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            return this.callable.call();
        } catch (Throwable thrown) {
            // Anything call() throws, checked or not, propagates unchanged instead of being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception from call() without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
