/*
 * Holds the suspended state of FootballSuggestedTeamsViewModel.gotoNext: the last result, the
 * label and a saved model. invokeSuspend stores the result it is given, marks the label and calls
 * gotoNext again, passing itself so that call can resume from its saved point.
 */
package unnamed;

import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsViewModel;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsViewModel", f = "FootballSuggestedTeamsViewModel.kt", l = 91, m = "gotoNext")
public final class GotoNextContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public FootballSuggestedTeamsViewModel savedModel;
    public final FootballSuggestedTeamsViewModel model;

    public GotoNextContinuation(FootballSuggestedTeamsViewModel model, Continuation<? super GotoNextContinuation> completion) {
        // The completion is handed to the base class, which resumes it once gotoNext finishes.
        super((Continuation) completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Flags the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return FootballSuggestedTeamsViewModel.gotoNext(model, this);
    }
}
