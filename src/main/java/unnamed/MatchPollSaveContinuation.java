/*
 * Holds the resumption state for MatchPollRepository3.DefaultImpls.saveOrUpdate. invokeSuspend
 * stores the delivered result, then calls saveOrUpdate again with this object as its continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "com.opera.android.apexfootball.oscore.data.db.dao.MatchPollDao$DefaultImpls",
        f = "MatchPollDao.kt",
        l = {35, 36},
        m = "saveOrUpdate"
)
public final class MatchPollSaveContinuation extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public MatchPollRepository3 dao;
    public String pollId;
    public long timestamp;
    public int retryCount;
    public int pageIndex;
    public boolean forceUpdate;

    // Always fails; instances come from the other constructor.
    public MatchPollSaveContinuation() {
        super(null);
        throw null;
    }

    public MatchPollSaveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets the sign bit of stateBits without touching the lower bits. The other arguments are
        // zero, null or false, so anything saveOrUpdate needs beyond them comes from this object.
        this.stateBits |= Integer.MIN_VALUE;
        return MatchPollRepository3.DefaultImpls.saveOrUpdate(null, 0L, 0, null, 0, false, this);
    }
}
