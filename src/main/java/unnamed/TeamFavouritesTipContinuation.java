/*
 * Suspension frame for FootballScoresViewModel.shouldShowFavouritesTip. Each resume stores the
 * result and calls that static method again with the owner and this frame. L$0 holds a view model
 * across suspensions.
 */
package unnamed;

import com.opera.android.apexfootball.scores.FootballScoresViewModel;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.android.apexfootball.scores.FootballScoresViewModel", f = "FootballScoresViewModel.kt", l = {73, 73}, m = "shouldShowTeamFavouritesTip")
public final class TeamFavouritesTipContinuation extends ContinuationImpl {
    public final FootballScoresViewModel owner;
    public FootballScoresViewModel L$0;
    public Object result;
    public int label;

    public TeamFavouritesTipContinuation(FootballScoresViewModel model, Continuation3<? super TeamFavouritesTipContinuation> continuation) {
        super(continuation);
        this.owner = model;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit marks a resume, so the method reuses this frame rather than building a new
        // one.
        this.label = this.label | Integer.MIN_VALUE;
        return FootballScoresViewModel.shouldShowFavouritesTip(this.owner, this);
    }
}
