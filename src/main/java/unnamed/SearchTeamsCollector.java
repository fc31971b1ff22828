/*
 * Coroutine body that receives a list and hands it to a FootballTeamAdapter; invoke makes a fresh
 * copy holding the list, then runs it to completion without suspending.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@CoroutineDebugInfo(c = "com.opera.android.apexfootball.search.FootballSearchTeamsFragment$setUp$6$1", f = "FootballSearchTeamsFragment.kt", l = {}, m = "invokeSuspend")
public final class SearchTeamsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create from the first argument; read back as a List in invokeSuspend.
    public Object items;
    public final FootballTeamAdapter owner;

    public SearchTeamsCollector(FootballTeamAdapter adapter, Continuation3<? super SearchTeamsCollector> continuation) {
        super(2, (Continuation3) continuation);
        this.owner = adapter;
    }

    @Override
    @NotNull
    public final Continuation3<Unit> create(Object obj, @NotNull Continuation3<?> continuation) {
        // Each call builds a new instance sharing the same adapter, so separate invocations keep
        // separate items.
        SearchTeamsCollector lambda = new SearchTeamsCollector(owner, (Continuation3) continuation);
        lambda.items = obj;
        return (Continuation3<Unit>) (Continuation3) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a List, or the cast throws ClassCastException.
        return ((SearchTeamsCollector) create((List) obj, (Continuation3) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before the adapter is touched.
        ResultChecks.throwOnFailure(obj);
        List list = (List) this.items;
        owner.setItems(list);
        return Unit.INSTANCE;
    }
}
