// Stand-in for a type of the Interactive Media Ads (IMA) SDK API; the SDK is not available.
package unnamed;

/** Ads were loaded for the request with requestContext; adsManager plays them. */
public class AdsLoadedEvent {
    public final Object adsManager;
    public final Object requestContext;

    public AdsLoadedEvent(Object adsManager, Object requestContext) {
        this.adsManager = adsManager;
        this.requestContext = requestContext;
    }
}
