package unnamed;

/** Hears the answer of the ad server to an ad fetch of the app's own ad SDK (AdX): its status code and body. */
public abstract class HttpResponseCallback {
    public void onResult(int code, String body) {
    }

    public void onFailure(Exception e) {
    }
}
