/*
 * A fade visibility transition that animates a view's transition alpha. captureStartValues records
 * the alpha under one key: the alpha saved on pause if there is one, otherwise the current alpha,
 * or 0 when the view is not visible. onAppear fades from the recorded value (default 0) to 1, and
 * onDisappear fades from it (default 1) to 0. FadeAnimatorListener is attached to both the
 * animator and the root transition. It uses a hardware layer while the fade runs, saves the alpha
 * on pause and sets the alpha back to 1 at the end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;

public final class FadeTransition extends VisibilityTransition {

    private static final String PROPNAME_ALPHA = "android:fade:transitionAlpha";

    public FadeTransition() { }

    public FadeTransition(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FadeTransition(int fadingMode) {
        setMode(fadingMode);
    }

    /**
     * Returns the alpha captured in the snapshot, or the default f when the snapshot or its value
     * is missing; for example, a null snapshot with default 0 gives 0.
     */
    public static float getStartAlpha(TransitionSnapshot snapshot, float f) {
        if (snapshot != null) {
            Float f2 = (Float) snapshot.values.get(PROPNAME_ALPHA);
            if (f2 != null) {
                f = f2.floatValue();
            }
        }
        return f;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final void captureStartValues(@NonNull TransitionSnapshot snapshot) {
        VisibilityTransition.captureValues(snapshot);
        View v = snapshot.view;
        // A paused transition leaves its alpha in this tag, so resuming starts from where the fade
        // stopped.
        Float alpha = (Float)v.getTag(R.id.transition_pause_alpha);
        if (alpha == null) {
            // A view that is not visible counts as alpha 0, so an appearing view starts fully
            // transparent.
            alpha = v.getVisibility() == View.VISIBLE ?
                    TransitionViewUtils.IMPL.getTransitionAlpha(v) : 0.0f;
        }
        snapshot.values.put(PROPNAME_ALPHA, alpha);
    }

    @Override
    public final ObjectAnimator onAppear(@NonNull ViewGroup viewGroup, @NonNull View view, TransitionSnapshot startValues, TransitionSnapshot endValues) {
        return createFadeAnimator(view, getStartAlpha(startValues, 0.0f), 1.0f);
    }

    @Override
    public final ObjectAnimator onDisappear(@NonNull ViewGroup viewGroup, @NonNull View view, TransitionSnapshot startValues, TransitionSnapshot endValues) {
        ObjectAnimator animator = createFadeAnimator(view, getStartAlpha(startValues, 1.0f), 0.0f);
        if (animator == null) {
            // With no animator, the start alpha already equals 0. The view is then set directly to
            // the end snapshot's alpha, or 1 if none was captured.
            TransitionViewUtils.setTransitionAlpha(view, getStartAlpha(endValues, 1.0f));
        }
        return animator;
    }

    public final ObjectAnimator createFadeAnimator(View view, float startAlpha, float endAlpha) {
        // No animator is made when the alphas match; for example, an appearing view already at
        // alpha 1 does not animate.
        if (startAlpha == endAlpha) {
            return null;
        }
        // The start alpha is set first because ofFloat with a single value animates from the
        // property's current value.
        TransitionViewUtils.setTransitionAlpha(view, startAlpha);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, TransitionViewUtils.translationAlphaProperty, endAlpha);
        FadeAnimatorListener listener = new FadeAnimatorListener(view);
        animator.addListener(listener);
        // The listener is also added to the root transition, so pause and resume reach it even
        // though the animator itself does not report them.
        getRootTransition().addListener(listener);
        return animator;
    }

    public static final class FadeAnimatorListener extends AnimatorListenerAdapter implements TransferSession.Listener {
        public final View targetView;
        /**
         * Records whether this listener set a hardware layer, so that the end of the animation
         * only clears a layer it set.
         */
        public boolean hasLayerChanged = false;

        public FadeAnimatorListener(View view) {
            this.targetView = view;
        }

        @Override
        public final void onTransitionStart(@NonNull TransferSession transition) {}

        @Override
        public final void onTransitionEnd(@NonNull TransferSession transition) {}

        @Override
        public final void onTransitionCancel(@NonNull TransferSession transition) {}

        @Override
        public final void onTransitionChanged(TransferSession transition) {}

        @Override
        public final void onTransitionFinished(@NonNull TransferSession transition) {}

        @Override
        public final void onTransitionPause() {
            View view = this.targetView;
            // Saves the current alpha, or 0 for a view that is not visible, for the next
            // captureStartValues to read.
            view.setTag(R.id.transition_pause_alpha, view.getVisibility() == View.VISIBLE
                    ? TransitionViewUtils.IMPL.getTransitionAlpha(view) : 0.0f);
        }

        @Override
        public final void onTransitionResume() {
            View view = this.targetView;
            view.setTag(R.id.transition_pause_alpha, null);
        }

        @Override
        public final void onAnimationStart( Animator animator) {
            View view = this.targetView;
            // A hardware layer (type 2) is set only when the view has overlapping rendering and no
            // layer yet (type 0). An existing layer is left untouched.
            if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
                this.hasLayerChanged = true;
                view.setLayerType(2, null);
            }
        }

        @Override
        public final void onAnimationEnd( Animator animator) {
            this.onAnimationEnd(animator, false);
        }

        @Override
        public final void onAnimationEnd( Animator animator, boolean z) {
            if (this.hasLayerChanged) {
                this.targetView.setLayerType(0, null);
            }
            // When the animation ends running forward, the alpha is set back to 1, so a view
            // hidden by a fade can be shown again at full opacity. A reversed end leaves the alpha
            // as it is.
            if (!z) {
                TransitionViewUtils.setTransitionAlpha(this.targetView, 1.0f);
            }
        }

        @Override
        public final void onAnimationCancel( Animator animator) {
            // A cancelled fade also sets the alpha back to 1.
            TransitionViewUtils.setTransitionAlpha(this.targetView, 1.0f);
        }
    }
}
