package unnamed;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * Observes the fragment result and the fragment lifecycle, removes the fragment result
 * once consumed, and stops observing once the lifecycle is destroyed.
 */
public final class FragmentResultObserver implements LifecycleEventObserver {
  public final FragmentManager fragmentManager;
  public final String requestKey;
  public final BundleCallback resultListener;
  public final Lifecycle lifecycle;

  public FragmentResultObserver(
      FragmentManager fragmentManager,
      BundleCallback resultListener,
      Lifecycle lifecycle) {
    this.fragmentManager = fragmentManager;
    // The key is fixed, not passed in, so every instance watches this same request key.
    this.requestKey = "edit_name_dialog_request";
    this.resultListener = resultListener;
    this.lifecycle = lifecycle;
  }

  @Override
  public final void onStateChanged(@NonNull LifecycleOwner lifecycleOwner,
      @NonNull Lifecycle.Event event) {
    if (event == Lifecycle.Event.ON_START) {
      // Checked only on ON_START, so a result stored while not started waits until the next start.
      Bundle result = fragmentManager.mResults.get(requestKey);
      if (result != null) {
        // Deliver the result and clear it from the FragmentManager
        resultListener.acceptBundle(result, requestKey);
        // Removed after delivery, so a later start does not deliver it again.
        fragmentManager.mResults.remove(requestKey);

        if (false) {
          Log.v("FragmentManager", "Clearing fragment result with key "
              + requestKey);
        }
      }
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // Both the observer and this key's listener entry are dropped, so neither outlives the
      // lifecycle.
      lifecycle.removeObserver(this);
      fragmentManager.mResultListeners.remove(requestKey);
    }
  }
}
