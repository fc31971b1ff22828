/*
 * Holds the suspended state of updateSubscribedMatches between suspension points. The dao, a saved
 * object and an iterator are kept across resumption, and label records where execution continues.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

@CoroutineDebugInfo(c = "com.opera.android.apexfootball.db.MatchesDao$DefaultImpls", f = "MatchesDao.kt", l = {183, 183, 184}, m = "updateSubscribedMatches")
public final class UpdateSubscribedMatchesContinuation extends ContinuationImpl {
    public MatchesDao dao;
    public Object savedObject;
    public Iterator iterator;
    public Object result;
    public int label;

    public UpdateSubscribedMatchesContinuation() {
        super(null);
        throw null;
    }

    public UpdateSubscribedMatchesContinuation(Continuation3 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label before re-entering marks the call as a resumption, so
        // updateSubscribedMatches reuses this continuation and its saved fields instead of
        // starting fresh.
        this.label |= Integer.MIN_VALUE;
        return MatchesDao.DefaultImpls.updateSubscribedMatches(null, null, this);
    }
}
