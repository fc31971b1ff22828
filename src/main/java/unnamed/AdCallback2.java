package unnamed;

/** Hears a full-screen ad of the app's own ad SDK (AdX): it was shown, clicked, or closed. */
public interface AdCallback2 {
    void onShown();

    void onAdClicked();

    void onClosed();
}
