package unnamed;

/**
 * An ad error event, with the error of the ad SDK.
 */
public final class AdErrorEventImpl implements AdErrorEvent {
    public final VideoAdError error;

    public AdErrorEventImpl(VideoAdError error) {
        this.error = error;
    }
}
