// Stand-in for the ad SDK's (AdX) handler of a native ad's media; the SDK is not available.
package unnamed;

public interface MediaAdHandler {
}
