/*
 * Continuation holding the suspended state of MatchesDao.DefaultImpls.updateSubscribedTournaments:
 * the iterator, index, data and dao its loop works with, plus the label of its resume point and
 * the last result received.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

@b02(c = "com.opera.android.apexfootball.db.MatchesDao$DefaultImpls", f = "MatchesDao.kt", l = { 197, 197, 199 }, m = "updateSubscribedTournaments")
public final class UpdateSubscribedTournamentsContinuation extends ep1 {
    public Object data;
    public int index;
    public Iterator iterator;
    public int label;
    public MatchesDao matchesDao;
    public Object result;
    
    public UpdateSubscribedTournamentsContinuation() {
        super(null);
        // This constructor is never meant to be used
        throw null;
    }
    
    @Override
    public final Object invokeSuspend(@NotNull final Object result) {
        this.result = result;
        // The sign bit of label is set before re-entering updateSubscribedTournaments with this
        // object, so the call continues from its saved state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return MatchesDao.DefaultImpls.updateSubscribedTournaments(null, null, this);
    }

    public UpdateSubscribedTournamentsContinuation(cp1 completion) {
        super(completion);
    }
}
