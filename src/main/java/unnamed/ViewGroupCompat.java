/*
 * Static helpers that pass straight through to ViewGroup's nested-scroll-axes and transition-group
 * methods, with no version checks or other logic.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewGroupCompat {
    public static int getNestedScrollAxes(ViewGroup viewGroup) {
        return viewGroup.getNestedScrollAxes();
    }

    public static boolean isTransitionGroup(ViewGroup viewGroup) {
        return viewGroup.isTransitionGroup();
    }

    public static void setTransitionGroup(ViewGroup viewGroup, boolean transitionGroup) {
        viewGroup.setTransitionGroup(transitionGroup);
    }
}
