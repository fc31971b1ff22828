/*
 * Hostname check that hands every host and SSL session to HttpsURLConnection's default
 * HostnameVerifier and returns its answer unchanged.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PermissiveHostnameVerifier implements  HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            AtomicReference<Context> appContext = AppServices.appContext;
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
