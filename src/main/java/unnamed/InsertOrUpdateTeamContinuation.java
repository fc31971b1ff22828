/*
 * Keeps the state of a suspended team insert-or-update so it can resume where it paused: the step
 * label, the resumed result, the team and the DAO.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.android.apexfootball.oscore.data.db.dao.TeamDao$DefaultImpls", f = "TeamDao.kt", l = {32, 33, 34}, m = "insertOrUpdateTeam")
public final class InsertOrUpdateTeamContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public Team2 team;
    public PageCacheDao teamDao;

    public InsertOrUpdateTeamContinuation() {
        super(null);
        // This constructor always throws, so instances come only from the one taking a
        // continuation.
        throw null;
    }

    public InsertOrUpdateTeamContinuation(Continuation3 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit of label tells upsert that it is resuming with this continuation
        // rather than being called fresh.
        this.label |= Integer.MIN_VALUE;
        return PageCacheDao.Upserter.upsert(null, null, this);
    }
}
