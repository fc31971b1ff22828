package unnamed;

/**
 * Hears how an ad break plays.
 */
public interface AdPlaybackCallback {
    void onStarted();

    void onClicked();

    void onError(AdErrorCode error);

    void onReleased();
}
