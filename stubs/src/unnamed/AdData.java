// Stand-in for a type of the Interactive Media Ads (IMA) SDK API; the SDK is not available.
package unnamed;

/** The media of one ad: where its video is. */
public class AdData {
    public final String url;

    public AdData(String url) {
        this.url = url;
    }
}
