/*
 * Delivers font loading results to a listener on a chosen handler's thread. A result code of zero
 * posts a success runnable carrying the payload, and any other code posts a failure runnable
 * carrying that code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class CallbackDispatcher {

  @NonNull
  public final FontCallback listener;

  @NonNull
  public final Handler handler;

  public CallbackDispatcher(@NonNull final FontRequestHelper.ResultCallback listener,
      @NonNull final Handler handler) {
    this.listener = listener;
    this.handler = handler;
  }

  public CallbackDispatcher(@NonNull final TypefaceHelper.ResultCallback callback) {
    listener = callback;

    Handler handlerVal;
    // Uses the calling thread's looper when it has one, and otherwise the main looper, because new
    // Handler() needs a looper on the current thread.
    if (Looper.myLooper() != null) {
      handlerVal = new Handler();
    } else {
      handlerVal = new Handler(Looper.getMainLooper());
    }

    handler = handlerVal;
  }

  public final void dispatch(@NonNull final FontResults.Event event) {
    int resultCode = event.code;
    Handler handler = this.handler;
    FontCallback listener = this.listener;
    if (resultCode == 0) {
      handler.post(new DispatchRunnable(listener, event.payload));
    } else {
      handler.post(new ShowRunnable(listener, resultCode));
    }
  }
}
