/*
 * Animator listener bound at construction to one BottomAppBar; it overrides only the start
 * callback and leaves the other callbacks as the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimatorListener(BottomAppBar bar) {
        super();
        this.bottomAppBar = bar;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        throw null;
    }
}
