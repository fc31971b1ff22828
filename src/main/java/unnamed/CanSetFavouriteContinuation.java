/*
 * Holds the suspended state of FootballTeamViewModel.canSetFavourite. Resuming stores the
 * delivered value and re-enters that method with this object, so the call continues from where it
 * suspended.
 */
package unnamed;

import com.opera.android.apexfootball.teamdetails.FootballTeamViewModel;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.android.apexfootball.teamdetails.FootballTeamViewModel", f = "FootballTeamViewModel.kt", l = {134, 135}, m = "canSetFavourite")
public final class CanSetFavouriteContinuation extends ContinuationImpl {
    public FootballTeamViewModel owner;
    public final FootballTeamViewModel model;
    public Object result;
    public int stateBits;

    public CanSetFavouriteContinuation(FootballTeamViewModel footballTeamViewModel, Continuation3<? super CanSetFavouriteContinuation> continuation3) {
        super(continuation3);
        this.model = footballTeamViewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells canSetFavourite that this frame is being resumed rather than freshly
        // started.
        this.stateBits |= Integer.MIN_VALUE;
        return FootballTeamViewModel.canSetFavourite(this.model, this);
    }
}
