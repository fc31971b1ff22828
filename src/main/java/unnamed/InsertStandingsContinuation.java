/*
 * A coroutine frame whose invokeSuspend re-enters EventScheduleStore.DefaultImpls.replaceSchedule.
 * It stores the resumed value in result, sets the sign bit of labelBits and passes itself as the
 * continuation, with null and 0 for the other arguments.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

@SuspendDebugInfo(c = "com.opera.android.apexfootball.oscore.data.db.dao.TournamentStandingDao$DefaultImpls", f = "TournamentStandingDao.kt", l = {38, 40, 54, 55}, m = "insertTournamentStandings")
public final class InsertStandingsContinuation extends CoroutineFrame{
    public EventScheduleStore dao;
    public Collection entities;
    public Iterator iterator;
    public TournamentStanding entity;
    public Collection standings;
    public long resultIndex;
    public Object result;
    public int labelBits;

    // Not meant to be called; always throws.
    public InsertStandingsContinuation() {
        super(null);
        throw null;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result){
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the top bit and leaves the lower bits unchanged,
        // so resuming twice yields the same value.
        this.labelBits |= Integer.MIN_VALUE;
        return EventScheduleStore.DefaultImpls.replaceSchedule(null, 0L, null, this);
    }

    public InsertStandingsContinuation(CoroutineContinuation continuation) {
        super(continuation);
    }

}
