// Stand-in for androidx.navigation:navigation-ui (not served at the pom's navigation version): the set
// of top-level destinations, on which the toolbar shows no Up button. Only the members the app calls.
package androidx.navigation.ui;

import androidx.annotation.NonNull;
import androidx.navigation.NavDestination;

import java.util.HashSet;
import java.util.Set;

public final class AppBarConfiguration {
    private final Set<Integer> topLevelDestinations;

    public AppBarConfiguration(@NonNull Set<Integer> topLevelDestinationIds) {
        this.topLevelDestinations = new HashSet<>(topLevelDestinationIds);
    }

    @NonNull
    public Set<Integer> getTopLevelDestinations() {
        return topLevelDestinations;
    }

    /** True when the destination or one of the graphs holding it is top level. */
    boolean isTopLevel(@NonNull NavDestination destination) {
        for (NavDestination d = destination; d != null; d = d.getParent()) {
            if (topLevelDestinations.contains(d.getId())) return true;
        }
        return false;
    }
}
