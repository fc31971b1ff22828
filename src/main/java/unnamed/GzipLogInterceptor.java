package unnamed;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Gzips request bodies sent to the news log_session_events path. Every other request goes on
 * unchanged.
 */
public final class GzipLogInterceptor extends RequestInterceptor {

    @Override
    @NonNull
    public final HttpResponse intercept(@NonNull InterceptorChain interceptorChain) {
        HttpRequest request = interceptorChain.request;
        RequestUrl url = request.url;
        if (url.url.startsWith(SportsApiClient.buildNewsUrl(UrlParts.scheme(), UrlParts.host()))) {
            if (url.path.contains("log_session_events")) {
                HttpRequest request2 = request;
                // Skips requests that have no body or already set an encoding, so a body is never
                // compressed twice.
                if (request.body != null && request.header("Content-Encoding") == null) {
                    HttpRequest.Builder builder = request.newBuilder();
                    builder.addHeader("Content-Encoding", "gzip");
                    HttpBody requestBody = request.body;
                    Objects.requireNonNull(requestBody);
                    GzipRequestBody gzipRequestBody = new GzipRequestBody(requestBody);
                    builder.method(request.method, gzipRequestBody);
                    request2 = builder.build();
                }
                return interceptorChain.proceed(request2);
            }
        }
        return interceptorChain.proceed(request);
    }
}
