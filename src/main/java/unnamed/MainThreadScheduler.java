/*
 * Exposes one shared scheduler tied to the main looper. The scheduler is built in a nested holder
 * class and checked for null when this class initializes, and any failure is rethrown through
 * CompletionSentinel.wrap.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadScheduler {
  public static final LooperScheduler MAIN_SCHEDULER;

  static {
    final LooperScheduler mainSchedulerValue;
    try {
      mainSchedulerValue = MainSchedulerHolder.scheduler;
      if (mainSchedulerValue == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      }
    } catch (Throwable error) {
      throw CompletionSentinel.wrap(error);
    }

    MAIN_SCHEDULER = mainSchedulerValue;
  }

  public static final class MainSchedulerHolder {
    public static final LooperScheduler scheduler = new LooperScheduler(
        new Handler(Looper.getMainLooper()));
  }
}
