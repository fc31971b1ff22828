// Stand-in for the ad SDK's (AdX) callback of an ad fetch; the SDK is not available.
package unnamed;

/** Hears the answer of the ad server to a fetch: its status code and body. */
public abstract class Callback3 {
    public void onResult(int code, String body) {
    }

    public void onFailure(Exception e) {
    }
}
