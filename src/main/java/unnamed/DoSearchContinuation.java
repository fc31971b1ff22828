/*
 * Holds the suspended state of FootballSearchViewModel's doSearch between its suspension points:
 * the L$ fields keep saved locals, label records the step and result receives the value it resumes
 * with.
 */
package unnamed;

import com.opera.android.apexfootball.search.FootballSearchViewModel;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.android.apexfootball.search.FootballSearchViewModel", f = "FootballSearchViewModel.kt", l = {109, 114, 118}, m = "doSearch")
public final class DoSearchContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public Object L$2;
    public int label;
    public Object result;
    public final FootballSearchViewModel this$0;

    public DoSearchContinuation(FootballSearchViewModel footballSearchViewModel, Continuation3<? super DoSearchContinuation> completion) {
        super((Continuation3) completion);
        this.this$0 = footballSearchViewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering o, which is passed this object with
        // nulls for its other two arguments.
        this.label |= Integer.MIN_VALUE;
        return FootballSearchViewModel.o(this.this$0, null, null, this);
    }
}
