/*
 * Callbacks for an ad's click, display, close and AdErrorCode result.
 */
package unnamed;

public interface AdEventListener3 {
    public void onAdClicked();

    public void onAdShown();

    public void onAdClosed();

    public void onAdResult(AdErrorCode adErrorCode);

}
