/*
 * Kotlin suspend lambda of two arguments whose body finishes at once. invokeSuspend rethrows a
 * failed result and otherwise returns Unit without suspending. invoke builds a fresh instance
 * through create and runs it with Unit. The no-argument constructor always throws
 * NullPointerException, so usable instances come from the (int, Continuation3) constructor with
 * the arity 2 that create passes.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.android.apexfootball.matchdetails.MatchInfoViewModel$observeMatchInfo$2", f = "MatchInfoViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveMatchInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public ObserveMatchInfoCoroutine() {
        super(0);
        throw null;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ObserveMatchInfoCoroutine) (Object) create((CollectorScope) obj, (Continuation3) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LoadState.Instance instance = LoadState.Instance.instance;
        return Unit.INSTANCE;
    }

    public ObserveMatchInfoCoroutine(int i, Continuation3 continuation3) {
        super(i, continuation3);
    }

    @Override
    @NotNull
    public final Continuation3<Unit> create(Object obj, @NotNull Continuation3<?> continuation3) {
        return (Continuation3<Unit>) (Continuation3) new ObserveMatchInfoCoroutine(2, continuation3);
    }
}
