/*
 * Receives the outcome of one token-event upload. On success it records the event name and
 * timestamp in the tracker's upload queue, or clears the stored unsent token events when there is
 * no tracker, then counts down sentLatch. doneLatch is counted down on every result, so a waiter
 * learns the upload finished whatever its outcome.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

/**
 * The token twin of PushTrackCallback: a successful upload of the stored token events is recorded
 * in the tracker's token queue.
 */
public final class TokenTrackCallback implements Callback {
  public final String eventName;
  public final long timestamp;
  public final CountDownLatch sentLatch;
  public final CountDownLatch doneLatch;

  public TokenTrackCallback(String eventName, long timestamp, CountDownLatch sentLatch,
      CountDownLatch doneLatch) {
    this.eventName = eventName;
    this.timestamp = timestamp;
    this.sentLatch = sentLatch;
    this.doneLatch = doneLatch;
  }

  @Override
  public final void onResult(Object result) {
    Boolean success = (Boolean) result;
    // A null or false result skips the recording and leaves sentLatch untouched.
    if (success != null && success) {
      Handler handler = MainThread.handler;
      final PushTracker instance = PushTracker.instance;
      if (instance != null) {
        instance.uploadQueue.record(eventName, timestamp);
      } else {
        AppServices.getSharedPreferences(8)
            .edit().remove("npt_unsent_token_track_events").apply();
      }
      sentLatch.countDown();
    }
    doneLatch.countDown();
  }
}
