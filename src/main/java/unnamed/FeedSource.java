package unnamed;

/** What an ad of the app's own ad SDK (AdX) is asked for: the placement, and the article and place it is shown with. */
public class FeedSource {
    public String placementKey;
    public String articleId;
    public long duration;
    public double latitude;
    public double longitude;
}
