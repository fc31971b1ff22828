/*
 * Holds the suspended state of deleteMatchById: the DAO, the last resumed result and the resume
 * label.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

@ContinuationMetadata(c = "com.opera.android.apexfootball.db.MatchesDao$DefaultImpls", f = "MatchesDao.kt", l = {60, 60}, m = "deleteMatchById")
public final class DeleteMatchByIdContinuation extends ContinuationImpl {
    public MatchesDao dao;
    public Object result;
    public int label;

    // Not usable: always fails with a NullPointerException.
    public DeleteMatchByIdContinuation() {
        super(null);
        throw null;
    }

    public DeleteMatchByIdContinuation(Continuation3 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption, so deleteMatchById, given this continuation,
        // picks up from its stored label instead of starting a new call.
        this.label |= Integer.MIN_VALUE;
        return MatchesDao.defaultImpls.deleteMatchById(null, 0L, this);
    }
}
