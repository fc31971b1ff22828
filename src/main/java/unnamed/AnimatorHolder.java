/*
 * Base for animator wrappers whose constructor fills a public pool with count update objects.
 * Subclasses supply the lifecycle steps: begin, finish, cancel, reset and release.
 */
package unnamed;

import android.animation.Animator;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public abstract class AnimatorHolder<T extends Animator> {

  public AnimatorController controller;
  public final ArrayList pool = new ArrayList<>();

  public AnimatorHolder(final int count) {
    for (int j = 0; j < count; j++) {
      pool.add(new AnimatorSetHolder.AnimatorUpdate());
    }
  }

  /**
   * Example: offset 30, start 10, total 40 gives (30 - 10) / 40 = 0.5, using float division.
   */
  public static float computeFraction(int offset, int start, int total) {
    return (float) (offset - start) / total;
  }

  public abstract void cancel();

  public abstract void reset();

  public abstract void setCallback(@NonNull AnimationSupport.AnimationCallback callback);

  public abstract void begin();

  public abstract void finish();

  public abstract void release();
}
