/*
 * Suspend lambda that tests a Disposable2.State and returns true only when it is ShutDown; it
 * never suspends.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "androidx.compose.runtime.Recomposer$join$2", f = "Recomposer.kt", l = {}, m = "invokeSuspend")
public final class RecomposerJoinLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;

    // always fails; instances are created with an arity and a continuation
    public RecomposerJoinLambda() {
        super(0);
        throw null;
    }

    public RecomposerJoinLambda(int i, Continuation3 cp) {

        super(i, cp);
    }

    @Override
    @NotNull
    public final Continuation3<Unit> create(Object obj, @NotNull Continuation3<?> cp) {
        // Each create makes a new instance of arity 2 that holds the state to test, leaving this
        // one unchanged.
        RecomposerJoinLambda recomposerJoinLambda = new RecomposerJoinLambda(2, cp);
        recomposerJoinLambda.state = obj;
        return (Continuation3<Unit>) (Continuation3) recomposerJoinLambda;
    }

    @Override
    public final Object invoke(Object newState, Object obj) {
        // The state must be a Disposable2.State or the cast throws; the body runs straight away
        // and returns a Boolean.
        return ((RecomposerJoinLambda) (Object) create((Disposable2.State) newState, (Continuation3) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Comparing by identity works because enum constants are singletons.
        return Boolean.valueOf((Disposable2.State) this.state == Disposable2.State.ShutDown);
    }
}
