/*
 * Callback invoked with a chosen Team and the SelectionResult of that choice.
 */
package unnamed;

import com.opera.android.apexfootball.model.Team;

import org.jetbrains.annotations.NotNull;

public interface TeamSelectionListener {
    void onTeamSelected(@NotNull Team team, @NotNull SelectionResult selectionResult);
}
