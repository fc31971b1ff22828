package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * A full-screen ad of the app's own ad SDK (AdX) as the app holds it: who hears it, and showing it over an activity.
 */
public interface InterstitialController {
    void setCallback(InterstitialCallback callback);

    AdErrorCode getAdSize();

    boolean isCloseable();

    void showInFragment(FragmentActivity activity);
}
