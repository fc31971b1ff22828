/*
 * Handles the result of sending a push tracking event. On success it records the event with the
 * tracker, or clears the stored unsent events when no tracker exists, and then counts down the
 * sent latch.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

public final class PushTrackCallback implements Callback {
  public final String eventName;
  public final long timestamp;
  public final CountDownLatch sentLatch;
  public final CountDownLatch doneLatch;

  public PushTrackCallback(String eventName, long timestamp, CountDownLatch sentLatch,
      CountDownLatch doneLatch) {
    this.eventName = eventName;
    this.timestamp = timestamp;
    this.sentLatch = sentLatch;
    this.doneLatch = doneLatch;
  }

  @Override
  public final void onResult(Object result) {
    // A null or false result counts as failure and skips straight to the done latch.
    Boolean success = (Boolean) result;
    if (success != null && success) {
      Handler handler = MainThread.handler;
      final PushTracker instance = PushTracker.instance;
      if (instance != null) {
        instance.sink.record(eventName, timestamp);
      } else {
        AppServices.getSharedPreferences(8)
            .edit().remove("npt_unsent_push_track_events").apply();
      }
      sentLatch.countDown();
    }
    // Counted down for every result, so a waiter on doneLatch is released whether or not sending
    // succeeded.
    doneLatch.countDown();
  }
}
