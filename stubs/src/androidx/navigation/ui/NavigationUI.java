// Stand-in for androidx.navigation:navigation-ui (not served at the pom's navigation version): keeps a
// Toolbar's title and Up button in step with a NavController. Only the members the app calls.
package androidx.navigation.ui;

import androidx.annotation.NonNull;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;

public final class NavigationUI {
    private NavigationUI() {
    }

    /**
     * The toolbar shows each destination's label as its title and an Up arrow on destinations that
     * are not top level; the arrow navigates up.
     */
    public static void setupWithNavController(@NonNull Toolbar toolbar, @NonNull NavController navController,
                                              @NonNull AppBarConfiguration configuration) {
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            CharSequence label = destination.getLabel();
            if (label != null) toolbar.setTitle(label);
            if (configuration.isTopLevel(destination)) {
                toolbar.setNavigationIcon(null);
            } else {
                DrawerArrowDrawable arrow = new DrawerArrowDrawable(toolbar.getContext());
                arrow.setProgress(1f);
                toolbar.setNavigationIcon(arrow);
            }
        });
        toolbar.setNavigationOnClickListener(v -> navController.navigateUp());
    }
}
