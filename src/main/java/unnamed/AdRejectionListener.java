package unnamed;

/**
 * Hears that an ad break was turned down, and why.
 */
public interface AdRejectionListener {
    void onAdRejected(AdErrorCode error);
}
