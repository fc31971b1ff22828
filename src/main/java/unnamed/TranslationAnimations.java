/*
 * Builds translation animators for a view moving between two states of a transition, and keeps the
 * view's translation consistent through pause, resume, cancel and end. The starting offset can
 * come from a screen position that an earlier, paused transition stored in a tag on the source
 * view. createTranslationAnimator reads that tag, and the listener then takes it over and writes a
 * fresh position on pause. The same listener is registered with both the animator and the
 * transition session. As a result, a forward animator end or either kind of cancel puts the view
 * back at its original translation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.BaseInterpolator;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;

public final class TranslationAnimations {

    /**
     * Restores the view's translation when the animation or the transition ends and keeps
     * its screen position in a tag while the transition is paused.
     */
    public static final class TranslationPositionListener extends AnimatorListenerAdapter
            implements TransferSession.Listener {

        public final View targetView;
        public final View sourceView;
        /**
         * These hold the view's translation from before the animation (initialX and initialY in
         * createTranslationAnimator), not the animator's start values.
         */
        public final float startX;
        public final float startY;

        /**
         * The translation at the moment of pause, put back by onTransitionResume. It stays 0 if no
         * pause happened.
         */
        public float savedX;
        public float savedY;
        /**
         * The screen-position array taken over from the source view's tag. It is reused on each
         * pause, so the same array is stored back.
         */
        public int[] savedPosition;
        /**
         * Set by onAnimationCancel or onTransitionCancel, and never cleared.
         */
        public boolean isCancelled;

        public TranslationPositionListener(View targetView, View sourceView,
                                           float startX, float startY) {
            this.targetView = targetView;
            this.sourceView = sourceView;
            this.startX = startX;
            this.startY = startY;
            // Takes over any position left by an earlier paused transition and clears the tag, so
            // a later createTranslationAnimator does not reuse it. The tag is written again only
            // on pause.
            savedPosition = (int[]) sourceView.getTag(R.id.transition_position);
            if (savedPosition != null) {
                sourceView.setTag(R.id.transition_position, null);
            }
        }

        @Override
        public final void onTransitionPause() {
            // The array is created lazily. getLocationOnScreen fills index 0 with x and index 1
            // with y, which is the layout createTranslationAnimator reads.
            if (savedPosition == null) {
                savedPosition = new int[2];
            }
            targetView.getLocationOnScreen(savedPosition);
            sourceView.setTag(R.id.transition_position, savedPosition);

            // Saves the in-progress translation and shows the original one while paused, so
            // resuming can continue from the saved values.
            savedX = targetView.getTranslationX();
            savedY = targetView.getTranslationY();
            targetView.setTranslationX(startX);
            targetView.setTranslationY(startY);
        }

        @Override
        public final void onTransitionStart(TransferSession session) {
        }

        /**
         * Restores the values saved by onTransitionPause. Without a prior pause, it applies
         * translations of 0.
         */
        @Override
        public final void onTransitionResume() {
            targetView.setTranslationX(savedX);
            targetView.setTranslationY(savedY);
        }

        /**
         * Resets to the original translation so that a cancelled animation leaves no offset
         * behind.
         */
        @Override
        public final void onAnimationCancel(Animator animation) {
            isCancelled = true;
            targetView.setTranslationX(startX);
            targetView.setTranslationY(startY);
        }

        @Override
        public final void onAnimationEnd(@NonNull Animator animation) {
            // The one-argument form is treated as a forward, non-reverse end.
            onAnimationEnd(animation, false);
        }

        @Override
        public final void onAnimationEnd(@NonNull Animator animation, boolean isReverse) {
            // A reverse end leaves the translation where the animator put it. A forward end
            // restores the original translation.
            if (!isReverse) {
                targetView.setTranslationX(startX);
                targetView.setTranslationY(startY);
            }
        }

        @Override
        public final void onTransitionCancel(@NonNull TransferSession session) {
            isCancelled = true;
            targetView.setTranslationX(startX);
            targetView.setTranslationY(startY);
        }

        @Override
        public final void onTransitionEnd(@NonNull TransferSession session) {
            // a cancelled transition keeps the saved position for a following one
            if (!isCancelled) {
                sourceView.setTag(R.id.transition_position, null);
            }
        }

        @Override
        public final void onTransitionStartReverse(@NonNull TransferSession session) {
            throw null;
        }

        @Override
        public final void onTransitionEndReverse(@NonNull TransferSession session) {
            throw null;
        }
    }

    /**
     * Creates a translation animator for the view. If the captured view carries a saved
     * screen position, the start values are computed from it.
     *
     * @return A translation animator, or null if both start and end values are equal.
     */
    public static ObjectAnimator createTranslationAnimator(@NonNull View endView,
                                                           @NonNull TransitionSnapshot startView, int widthDiff, int heightDiff,
                                                           float startX, float startY, float endX, float endY,
                                                           BaseInterpolator interpolator, @NonNull TransferSession session) {
        // The original translation is captured before it is overwritten below. The listener
        // restores it when the animation is done.
        float initialX = endView.getTranslationX();
        float initialY = endView.getTranslationY();

        int[] viewPosition = (int[]) startView.view.getTag(R.id.transition_position);
        if (viewPosition != null) {
            // A stored position replaces the given start values. For example, stored x 300,
            // widthDiff 40 and original translationX 10 give startX 300 - 40 + 10 = 270.
            startX = viewPosition[0] - widthDiff + initialX;
            startY = viewPosition[1] - heightDiff + initialY;
        }

        // The view is moved to the start before the equality check, so it sits at startX/startY
        // even when no animator is returned.
        endView.setTranslationX(startX);
        endView.setTranslationY(startY);


        // This is an exact float comparison. When it returns null, no listener is attached, so
        // nothing later restores this view's original translation.
        if (startX == endX && startY == endY) {
            return null;
        }

        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(
                View.TRANSLATION_X, startX, endX);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(
                View.TRANSLATION_Y, startY, endY);
        ObjectAnimator translateAnimation = ObjectAnimator.ofPropertyValuesHolder(
                endView, translationX, translationY);

        // Created only after the tag was read above, because this constructor clears that tag.
        TranslationPositionListener translationListener = new TranslationPositionListener(
                endView, startView.view, initialX, initialY);
        // Registered on both the session and the animator, so transition pause/resume and animator
        // end/cancel all act on the same saved state.
        session.addListener(translationListener);
        translateAnimation.addListener(translationListener);

        translateAnimation.setInterpolator(interpolator);
        return translateAnimation;
    }
}
