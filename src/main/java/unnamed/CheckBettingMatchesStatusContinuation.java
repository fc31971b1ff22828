/*
 * Holds the state of a suspended syncBets call: a saved timestamp, the current match, the iterator
 * over remaining matches, the use case in progress and a resume label. On resume it stores the
 * result and calls BetUpdater.syncBets again, passing itself.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.android.apexfootball.usecase.BetsValidityCheckerUseCase", f = "BetsValidityCheckerUseCase.kt", l = {52,53,59,61}, m = "checkBettingMatchesStatus")
public final class CheckBettingMatchesStatusContinuation extends ContinuationImpl {
    public long savedTimestamp;
    public BetMatch currentMatch;
    public Iterator matchIterator;
    public BetUpdater currentUseCase;
    public Object result;
    public int label;
    public final BetUpdater useCase;

    public CheckBettingMatchesStatusContinuation(BetUpdater betUpdater, Continuation2<? super CheckBettingMatchesStatusContinuation> continuation) {
        super((Continuation2) continuation);
        this.useCase = betUpdater;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entry, while its low bits keep the resume point.
        label |= Integer.MIN_VALUE;
        return BetUpdater.syncBets(this.useCase, this);
    }
}
