/*
 * Contract for showing something on an activity, then reporting completion through
 * AdCallback.onFinished.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface AdPresenter {

  void show(@NonNull Activity activity, @NonNull AdCallback callback);

  interface AdCallback {
    void onFinished();
  }
}
