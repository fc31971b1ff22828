// Stand-in for the ad SDK's (AdX) handler of ad click URLs; not available.
package unnamed;

public interface UrlHandler {
    /** Opens url; false when it could not be opened. */
    boolean openUrl(String url);
}
