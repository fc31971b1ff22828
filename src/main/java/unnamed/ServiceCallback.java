/*
 * Binder interface exposing a token string and a session id string.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    String getToken();
    String getSessionId();
}
