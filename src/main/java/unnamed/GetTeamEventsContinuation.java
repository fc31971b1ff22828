/*
 * Continuation for the suspend function RecentMatchesRepository.getTeamEvents. On resumption it
 * saves the result, sets the sign bit of label as the resumption flag, and calls getTeamEvents
 * again with itself so the function continues from its saved label.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.android.apexfootball.oscore.data.RecentMatchesRepositoryImpl", f = "RecentMatchesRepositoryImpl.kt", l = {73}, m = "getTeamEvents")
public final class GetTeamEventsContinuation extends ContinuationImpl {
    public final RecentMatchesRepository repository;
    public int label;
    public Object result;

    public GetTeamEventsContinuation(RecentMatchesRepository os, Continuation3<? super GetTeamEventsContinuation> cp) {

        super((Continuation3) cp);
        repository = os;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return RecentMatchesRepository.getTeamEvents(this.repository, 0L, this);
    }
}
