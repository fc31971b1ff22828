// Stand-in for the ad SDK's (AdX) tracker URL resolver; not available, so URLs are sent as given.
package unnamed;

public class UrlResolver {
    private static final UrlResolver INSTANCE = new UrlResolver();

    public static Object getInstance() {
        return INSTANCE;
    }

    public String resolve(String url) {
        return url;
    }
}
