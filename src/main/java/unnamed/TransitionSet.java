/*
 * Listener that, when a transition starts, calls replaceTargets with null new targets for each
 * non-null transition and its view list. It removes itself once the transition ends, so it acts
 * for one run only.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.fragment.app.FragmentTransitionImpl;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import java.util.ArrayList;

public final class TransitionSet extends TransitionListenerAdapter {
    public final FragmentTransitionImpl transitionImpl;
    public final Object enterTransition;
    public final ArrayList enterViews;
    public final Object exitTransition;
    public final ArrayList exitViews;
    public final Object sharedTransition;
    public final ArrayList sharedViews;

    public TransitionSet(FragmentTransitionImpl transitionImpl, Object enterTransition, ArrayList enterViews, Object sharedTransition, ArrayList sharedViews) {
        this.transitionImpl = transitionImpl;
        this.enterTransition = enterTransition;
        this.enterViews = enterViews;
        // This constructor leaves the exit pair null, so only the enter and shared targets get
        // replaced at start.
        this.exitTransition = null;
        this.exitViews = null;
        this.sharedTransition = sharedTransition;
        this.sharedViews = sharedViews;
    }

    @Override
    public final void onTransitionStart(@NonNull Transition session) {
        FragmentTransitionImpl transitionImpl = this.transitionImpl;
        Object obj = this.enterTransition;
        if (obj != null) {
            // The null argument supplies no new targets in place of the listed views.
            transitionImpl.replaceTargets(obj, this.enterViews, null);
        }
        Object obj2 = this.exitTransition;
        if (obj2 != null) {
            transitionImpl.replaceTargets(obj2, this.exitViews, null);
        }
        Object obj3 = this.sharedTransition;
        if (obj3 != null) {
            transitionImpl.replaceTargets(obj3, this.sharedViews, null);
        }
    }

    @Override
    public final void onTransitionEnd(@NonNull Transition session) {
        // Removing the listener at the end keeps a reused transition from repeating the target
        // swap.
        session.removeListener(this);
    }
}
