/*
 * OkHttp interceptor that gzip-compresses the bodies of session-event log requests sent to the
 * sports news API and passes every other request through unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class GzipLogInterceptor implements Interceptor {

    @Override
    @NonNull
    public final Response intercept(@NonNull Interceptor.Chain interceptorChain) throws IOException {
        Request request = interceptorChain.request();
        HttpUrl url = request.url();
        // The URL prefix is rebuilt on each request from the current region and language, so only
        // requests under that base can qualify.
        if (url.toString().startsWith(SportsApiClient.buildNewsUrl(Sports.getRegion(), Sports.getLang()))) {
            if (url.encodedPath().contains("log_session_events")) {
                Request requestToSend = request;
                // A request with no body, or one that already has Content-Encoding, is sent as it
                // is, so a body is never compressed twice.
                if (request.body() != null && request.header("Content-Encoding") == null) {
                    Request.Builder builder = request.newBuilder();
                    builder.addHeader("Content-Encoding", "gzip");
                    RequestBody requestBody = request.body();
                    Objects.requireNonNull(requestBody);
                    GzipRequestBody gzipRequestBody = new GzipRequestBody(requestBody);
                    // Rebuilding with the same method swaps in the wrapped body and keeps the URL
                    // and headers.
                    builder.method(request.method(), gzipRequestBody);
                    requestToSend = builder.build();
                }
                return interceptorChain.proceed(requestToSend);
            }
        }
        return interceptorChain.proceed(request);
    }
}
