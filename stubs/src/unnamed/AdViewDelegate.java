// Plain stand-in for the Google Mobile Ads SDK's internal delegate of a banner view (play-services-ads internals, not available).
package unnamed;

/** What a banner view hands its calls to: the ad manager, once an ad was requested. */
public class AdViewDelegate {
    public AdManagerStub adManager;
}
