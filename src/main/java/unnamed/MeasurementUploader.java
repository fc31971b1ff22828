/*
 * Hands measurement batches to an upload scheduler and offers helpers for network checks and
 * reading HTTP responses. uploadBatch parses the request URL and serializes the batch to bytes. It
 * then submits an UploadTask carrying the app id, URL, bytes, headers and callback. A URL that
 * fails to parse is logged, and nothing is submitted.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.internal.measurement.zzfy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class MeasurementUploader extends BaseUploader {
    public MeasurementUploader(AdUtils2 adUtils) {
        super(adUtils);
    }

    public final void uploadBatch(String appId, UploadRequest request, zzfy.zzj batch, ResponseCallback callback) {
        ensureInitialized();
        ensureAllowed();
        try {
            // URI.toURL throws IllegalArgumentException for a relative URI, so the catch below
            // covers that case as well as malformed syntax.
            URL url = new URI(request.url).toURL();
            ensureServiceRunning();
            byte[] data = batch.zzca();
            UploadScheduler scheduler = getUploadScheduler();
            Map<String, String> headers = request.headers;
            // Missing headers become an empty map, so the task is never built with null headers.
            if (headers == null) {
                headers = Collections.emptyMap();
            }
            scheduler.submit(new UploadTask(this, appId, url, data, headers, callback));
        } catch (IllegalArgumentException | MalformedURLException | URISyntaxException e) {
            Logger2 logger = getLogger();
            LogContext forAppId = Logger2.forAppId(appId);
            String urlString = request.url;
            // On this path the callback is not invoked and no task is submitted.
            logger.errorLog.log(forAppId, "Failed to parse URL. Not uploading MeasurementBatch. appId", urlString);
        }
    }

    public final boolean isNetworkAvailable() {
        ensureAllowed();
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService("connectivity");
        NetworkInfo networkInfo = null;
        if (cm != null) {
            try {
                // A SecurityException, such as one from a missing network-state permission, leaves
                // networkInfo null, so the method reports no network; a null ConnectivityManager
                // does the same.
                networkInfo = cm.getActiveNetworkInfo();
            } catch (SecurityException e) {
            }
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public final boolean isUploadEnabled() {
        return false;
    }

    public static byte[] readResponse(HttpURLConnection connection) throws IOException {
        InputStream in = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in = connection.getInputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = in.read(buffer);
                // InputStream.read returns -1 at the end of the stream, which ends the loop; the
                // stream is closed in finally even if reading throws.
                if (read <= 0) {
                    break;
                }
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }
}
