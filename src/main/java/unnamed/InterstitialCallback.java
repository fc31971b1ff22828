package unnamed;

/** Hears a full-screen ad of the app's own ad SDK (AdX): it was shown, clicked, or closed. */
public interface InterstitialCallback {
    void onShown();

    void onAdClicked();

    void onClosed();
}
