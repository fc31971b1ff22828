/*
 * Holds the state of the suspending unsubscribeTeam call between its resumptions. L$0 and J$0 keep
 * a MatchesDao and a long across suspension, label records the step, and invokeSuspend stores the
 * resumed value before calling unsubscribeTeam again with this object.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

@b02(c = "com.opera.android.apexfootball.db.MatchesDao$DefaultImpls", f = "MatchesDao.kt", l = {123, 124, 124}, m = "unsubscribeTeam")
public final class UnsubscribeTeamContinuation extends ContinuationImpl2 {
    public MatchesDao L$0;
    public long J$0;
    public int label;
    public Object result;

    // Stub constructor that always throws
    public UnsubscribeTeamContinuation() {
        super(null);
        throw null;
    }

    // The given continuation is handed to the base class as the caller to resume when this call
    // finishes.
    public UnsubscribeTeamContinuation(Continuation3 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit flags the label while leaving the step number in its low bits.
        this.label |= Integer.MIN_VALUE;
        // Passes null and 0L instead of real arguments; the values needed on resumption sit in
        // this object's fields.
        return MatchesDao.DefaultImpls.unsubscribeTeam(null, 0L, this);
    }
}
