// Stand-in for the ad SDK's (AdX) ad request of one feed slot; the SDK is not available.
package unnamed;

/** What an ad is asked for: the placement, and the article and place it is shown with. */
public class FeedSource {
    public String placementKey;
    public String articleId;
    public long duration;
    public double latitude;
    public double longitude;
}
