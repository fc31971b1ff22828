/*
 * Continuation state for the suspending onProviderChanged of ScoresOddsController. It keeps the
 * controller and a string across suspension points, and when resumed it stores the result and
 * re-enters that method with itself.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.android.apexfootball.betting.ScoresOddsController", f = "ScoresOddsController.kt", l = {133, 134}, m = "onProviderChanged")
public final class OnProviderChangedContinuation extends ContinuationImpl {
    public ScoresOddsController L$0;
    public String L$1;
    public int label;
    public Object result;
    public final ScoresOddsController this$0;

    public OnProviderChangedContinuation(ScoresOddsController scoresOddsController, Continuation3<? super OnProviderChangedContinuation> continuation3) {
        super(continuation3);
        this.this$0 = scoresOddsController;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption. The coroutine state
        // machine checks that bit and clears it before dispatching on the label.
        this.label |= Integer.MIN_VALUE;
        return ScoresOddsController.onProviderChanged(this.this$0, null, this);
    }
}
