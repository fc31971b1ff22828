/*
 * Three-argument suspend lambda that combines a List and a Map through ComposeUtilsKt.build. apply
 * makes a fresh instance bound to the given completion, stores both arguments on it and runs
 * invokeSuspend at once, which returns without suspending.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.android.apexfootball.scores.FootballScoresPageFragment$setUp$1$2", f= "FootballScoresPageFragment.kt", l = {}, m = "invokeSuspend")
public final class ScoresContinuation extends SuspendLambda implements TriFunction<Object, Object, Object, Object> {
    public List items;
    public Map lookup;

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure result, before anything is built.
        ResultKt.throwOnFailure(obj);
        return ComposeUtilsKt.build(this.items, this.lookup);
    }

    @Override
    public final Object apply(Object L, Object obj, Object p) {
        List list = (List) L;
        Map map = (Map) obj;
        Continuation3 cp = (Continuation3) p;
        // A new instance per call keeps each call's items and lookup separate; 3 is the lambda's
        // arity.
        ScoresContinuation scoresContinuation = new ScoresContinuation(3, cp);
        scoresContinuation.items = list;
        scoresContinuation.lookup = map;
        return scoresContinuation.invokeSuspend(Unit.INSTANCE);
    }

    public ScoresContinuation(int i, Continuation3 completion) {
        super(i, completion);
    }
}
