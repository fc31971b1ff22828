// Stand-in for the ad SDK's (AdX) HTTP request type; the SDK is not available.
package unnamed;

public final class HttpRequest {
    private HttpRequest() {
    }

    /** Which status codes count as success. */
    public interface StatusFilter {
        boolean accepts(int code);
    }
}
