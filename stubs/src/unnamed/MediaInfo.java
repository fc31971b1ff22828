// Stand-in for the ad SDK's (AdX) media info of a video creative; the SDK is not available.
package unnamed;

/** Where a creative's video is, its type and size. */
public class MediaInfo {
    public String url;
    public String mimeType;
    public int width;
    public int height;
}
