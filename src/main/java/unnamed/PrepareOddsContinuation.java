/*
 * Suspension state for FootballDataProviderImpl.prepareOddsData. It keeps a provider reference,
 * the last result passed in and an int label, and each resume calls back into prepareOddsData with
 * itself.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.app.sports.apexfootball.FootballDataProviderImpl", f = "FootballDataProviderImpl.kt", l = 61, m = "prepareOddsData")
public final class PrepareOddsContinuation extends ContinuationImpl {
    public FootballDataProviderImpl provider;
    public Object result;
    public final FootballDataProviderImpl outer;
    public int label;

    public PrepareOddsContinuation(FootballDataProviderImpl footballDataProviderImpl, Continuation3<? super PrepareOddsContinuation> continuation) {
        super((Continuation3<Object>) continuation);
        this.outer = footballDataProviderImpl;
    }

    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return FootballDataProviderImpl.prepareOddsData(this.outer, this);
    }
}
