package unnamed;

import android.view.animation.DecelerateInterpolator;

/** Interpolators shared by the app's animations. */
public final class AnimationInterpolators {
    private AnimationInterpolators() {
    }

    public static final class Decelerate {
        /** A fresh animation: the standard deceleration. */
        public static final DecelerateInterpolator initial = new DecelerateInterpolator();
        /** An animation restarted while moving: eases out more gently, so the change of pace is smooth. */
        public static final DecelerateInterpolator afterCancel = new DecelerateInterpolator(0.5f);

        private Decelerate() {
        }
    }
}
