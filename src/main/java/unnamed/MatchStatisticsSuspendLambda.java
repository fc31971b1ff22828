/*
 * Three-argument suspend function that packs a match and its statistics model into a
 * StatisticsModelDownloadState, finishing without suspending. invoke builds a fresh instance,
 * stores the first two arguments in its fields and runs invokeSuspend at once with Unit.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

@SuspendDebugInfo(c = "com.opera.android.apexfootball.oscore.domain.usecase.GetMatchStatisticsUseCase$invoke$1", f = "GetMatchStatisticsUseCase.kt", l = {}, m = "invokeSuspend")
public final class MatchStatisticsSuspendLambda extends SuspendLambda implements TriFunction<Object, Object, Object, Object> {
    // Both fields are set only by invoke, before invokeSuspend reads them.
    public MatchDetails match;
    public MatchStatsModel statsRequest;

    public MatchStatisticsSuspendLambda(int i, Continuation3 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        uq1 coroutineSingletons = uq1.COROUTINE_SUSPENDED;
        e48.b(obj);
        // Both values are passed through exactly as invoke stored them, nulls included.
        return new StatisticsModelDownloadState(this.match, this.statsRequest);
    }

    @Override
    public final Object invoke(Object first, Object second, Object continuation) {
        MatchStatisticsSuspendLambda matchStatisticsSuspendLambda = new MatchStatisticsSuspendLambda(3, (Continuation3) continuation);
        matchStatisticsSuspendLambda.match = (MatchDetails) first;
        matchStatisticsSuspendLambda.statsRequest = (MatchStatsModel) second;
        return matchStatisticsSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }
}
