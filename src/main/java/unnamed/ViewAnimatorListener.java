/*
 * Listener for the controller's fade animation. On start it makes the mode view visible and asks
 * the view's parent for insets; on end it leaves the view fully opaque and drops the controller's
 * animation.
 */
package unnamed;

import android.view.View;

public final class ViewAnimatorListener extends AnimationListenerBase {
    public final ModeController controller;

    public ViewAnimatorListener(ModeController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationStart() {
        this.controller.modeView.setVisibility(0);
        if (this.controller.modeView.getParent() instanceof View) {
            ViewSupport.InsetsHelper.requestInsets((View) this.controller.modeView.getParent());
        }
    }

    @Override
    public final void onAnimationEnd() {
        this.controller.modeView.setAlpha(1.0f);
        // The listener is detached before the field is cleared, so the finished animation holds no
        // reference back to this listener.
        this.controller.fadeAnimation.setListener(null);
        this.controller.fadeAnimation = null;
    }
}
