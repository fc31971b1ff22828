/*
 * Callback receiving the URL, status code, failure cause, body bytes and headers of a response.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface ResponseCallback {
    void onResult(String url, int responseCode, Throwable errorCause, byte[] body, Map<String, List<String>> headers);
}
