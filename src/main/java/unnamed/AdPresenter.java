package unnamed;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

public interface AdPresenter {

  /**
   * Both arguments are non-null, and callback.onFinished reports completion.
   */
  void show(@RecentlyNonNull Activity activity, @RecentlyNonNull AdCallback callback);

  interface AdCallback {
    void onFinished();
  }
}
