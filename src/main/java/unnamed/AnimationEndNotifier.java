/*
 * Counts the animations that report a start to this listener and, when an end brings the count
 * back to zero, posts the handler's end action to the view. The action therefore runs once, after
 * the last of several overlapping animations ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationEndNotifier implements Animation.AnimationListener {
   public final EffectsController.AnimationEndHandler callback;
   public final View view;
   public int runningAnimations;

   public AnimationEndNotifier(EffectsController.AnimationEndHandler callback, View view) {
      this.callback = callback;
      this.view = view;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      --this.runningAnimations;
      if (this.runningAnimations == 0) {
         TaskRunnable3 endAction = callback.endAction;
         // View.post queues the runnable on the view's message queue, so the action runs after
         // this listener callback has returned.
         view.post(endAction);
      }
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {}

   @Override
   public final void onAnimationStart(Animation animation) {
      ++this.runningAnimations;
   }
}
