package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import java.lang.ref.Reference;

/**
 * The transition state of a fragment's enter and exit animations, told to a listener: 0 left (or leaving without an
 * animation), 1 entering, 2 entered.
 */
public final class FragmentAnimations {
    private FragmentAnimations() {
    }

    public interface AnimationStateListener {
        void onStateChanged(int state);
    }

    /** Holds the view of the running enter animation; reports only while enabled. */
    public static final class AnimationEndHandler {
        public AnimationStateListener listener;
        public boolean enabled;
        public Reference<View> viewReference;

        /** The enter animation of [view] ended: the view is let go and "entered" reported. */
        void onEnterEnded(View view) {
            Reference<View> reference = viewReference;
            if (reference == null || reference.get() != view) {
                return;
            }
            reference.clear();
            viewReference = null;
            if (enabled && listener != null) {
                listener.onStateChanged(2);
            }
        }
    }

    public static final class ViewAnimationListener implements Animation.AnimationListener {
        private final AnimationEndHandler handler;
        private final View view;

        public ViewAnimationListener(@NonNull AnimationEndHandler handler, View view) {
            this.handler = handler;
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            handler.onEnterEnded(view);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public static final class ViewAnimatorListener extends AnimatorListenerAdapter {
        private final AnimationEndHandler handler;
        private final View view;

        public ViewAnimatorListener(@NonNull AnimationEndHandler handler, View view) {
            this.handler = handler;
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            handler.onEnterEnded(view);
        }
    }
}
