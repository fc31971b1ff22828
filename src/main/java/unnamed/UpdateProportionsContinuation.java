/*
 * Continuation for the suspend function MatchPollOptionRepository.DefaultImpls.updateProportions,
 * whose fields carry that function's state between resumptions. invokeSuspend stores the result,
 * sets the sign bit of label to mark a resumption, and re-enters updateProportions with this
 * object.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.android.apexfootball.oscore.data.db.dao.MatchPollOptionDao$DefaultImpls", f = "MatchPollOptionDao.kt", l = {22}, m = "updateProportions")
public final class UpdateProportionsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public MatchPollOptionRepository dao;
    public Iterator iterator;
    public int index;
    public long total;

    // always fails; instances are created with a continuation
    public UpdateProportionsContinuation() {
        super(null);
        throw null;
    }

    public UpdateProportionsContinuation(Continuation3<? super UpdateProportionsContinuation> cp) {
        super(cp);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MatchPollOptionRepository.DefaultImpls.updateProportions(null, 0, null, this);
    }
}
