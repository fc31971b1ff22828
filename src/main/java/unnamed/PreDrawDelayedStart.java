/*
 * Before each draw pass, schedules the tracker's check runnable 100 ms later unless its isPosted
 * flag is already set. Returning true lets the draw proceed.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class PreDrawDelayedStart implements ViewTreeObserver.OnPreDrawListener {

  public final ViewVisibilityTracker target;

  public PreDrawDelayedStart(ViewVisibilityTracker target) {
    this.target = target;
  }

  @Override
  public final boolean onPreDraw() {
    if (!target.isPosted) {
      target.isPosted = true;
      target.handler.postDelayed(target.checkRunnable, 100L);
    }
    return true;
  }
}
