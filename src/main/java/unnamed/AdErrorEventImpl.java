package unnamed;

/**
 * An ad error event, with the error of the ad SDK.
 */
public final class AdErrorEventImpl implements AdErrorEvent {
    public final AdError2 error;

    public AdErrorEventImpl(AdError2 error) {
        this.error = error;
    }
}
