/*
 * Deferred navigation. Invoking this no-argument function calls
 * MatchTableView.navigateToTournament with the holder and fragment captured at construction and
 * returns Unit, so it can be passed where a Function0 is expected.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenTournamentAction extends lr3 implements Function0 {
    public final MatchTableView holder;
    public final Fragment fragment;

    public OpenTournamentAction(final MatchTableView holder, final Fragment fragment) {
        super(0, MatchTableView.class, "openTournament", "_init_$openTournament(Lcom/opera/android/apexfootball/matchtablecomponent/MatchTableSubFragmentViewHolder;Landroidx/fragment/app/Fragment;)V",  0);
        this.holder = holder;
        this.fragment = fragment;
    }
    
    @Override
    public final Object invoke() {
        MatchTableView.navigateToTournament(holder, fragment);
        return Unit.INSTANCE;
    }
}
