/*
 * Callbacks for ad lifecycle events, with errors reported as an integer code.
 */
package unnamed;

public interface AdCallback3 {
    void onPlaybackCompleted();
    void onAdLoaded();
    void onAdClosed();
    void onAdOpened();
    void onAdClicked();
    void onError(int errorCode);
}
