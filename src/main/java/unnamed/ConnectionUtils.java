/*
 * Disconnects a connection by casting it to HttpURLConnection, so non-HTTP connections throw
 * ClassCastException.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.net.URLConnection;

public abstract class ConnectionUtils {
    public static void disconnect(URLConnection connection) {
        ((HttpURLConnection) connection).disconnect();
    }
}
