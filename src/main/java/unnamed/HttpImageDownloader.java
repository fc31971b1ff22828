/*
 * Fetches http and https URIs through HttpClient and returns the response body stream tagged with
 * a provenance code. load turns a bit-flag network policy into an optional CachePolicy and builds
 * the request. It throws on a non-success status or on an empty body from a cached response. For
 * bodies from a non-cached response, it sends the byte count to the StatsTracker handler as
 * message 4. canHandle decides which requests reach load.
 */
package unnamed;

import android.net.NetworkInfo;
import android.os.Handler;

import java.io.IOException;

/**
 * An image fetcher that handles http and https requests.
 */
public final class HttpImageDownloader extends Fetcher {

  public final HttpClient httpClient;
  public final StatsTracker dispatcher;

  public HttpImageDownloader(HttpClient httpClient,
      StatsTracker dispatcher) {
    this.httpClient = httpClient;
    this.dispatcher = dispatcher;
  }

  @Override public final int getLoadType() {
    return 2;
  }

  @Override
  public final boolean canHandle(FetchRequest request) {
    final String scheme = request.uri.getScheme();
    return "http".equals(scheme) || "https".equals(scheme);
  }

  @Override public final Fetcher.FetchResult load(FetchRequest request, int networkPolicy)
      throws EmptyResponseException, HttpStatusException {

    // Determine which cache policy to employ.
    final CachePolicy cachePolicy;
    // Policy 0 adds no cache header. Bit 4 forces a cache-only read and overrides bits 1 and 2.
    // Policy 3 sets both noCache and noStore, while policy 5 yields FORCE_CACHE.
    if (networkPolicy != 0) {
      if ((networkPolicy & 4) != 0) {
        cachePolicy = CachePolicy.FORCE_CACHE;
      } else {
        final CachePolicy.Builder builder = new CachePolicy.Builder();
        if ((networkPolicy & 1) != 0) {
          builder.noCache = true;
        }
        if ((networkPolicy & 2) != 0) {
          builder.noStore = true;
        }
        cachePolicy = builder.build();
      }
    } else {
      cachePolicy = null;
    }

    final WebSocketRequest.Builder requestBuilder = new WebSocketRequest.Builder();
    requestBuilder.url(request.uri.toString());
    if (cachePolicy != null) {
      requestBuilder.cacheControl(cachePolicy);
    }

    final WebSocketRequest downloaderRequest = requestBuilder.build();

    // Download.
    final HttpResponse response = httpClient.execute(downloaderRequest);
    final ResponseBody body = response.body;
    if (!response.isSuccessful()) {
      // The body is closed before throwing so it is not left open; the caller gets the status code
      // in HttpStatusException.
      body.close();
      throw new HttpStatusException(response.code);
    }

    // 3 when the response has no cache response and 2 when it has one; the same value goes into
    // the returned FetchResult.
    int provenance =
        response.cacheResponse == null ? 3 : 2;

    // Detect unmarked empty responses.
    if (provenance == 2 && body.contentLength() == 0) {
      body.close();
      throw new EmptyResponseException("Received response with 0 content-length header.");
    }
    // Only provenance-3 bodies with a positive length are reported; a zero or negative length
    // sends no message.
    if (provenance == 3 && body.contentLength() > 0) {
      long contentLength = body.contentLength();
      Handler handler = dispatcher.handler;
      handler.sendMessage(handler.obtainMessage(4, Long.valueOf(contentLength)));
    }

    return new Fetcher.FetchResult(body.source(), provenance);
  }

  /**
   * A null NetworkInfo counts as usable, so missing connectivity information never blocks a load.
   */
  @Override public final boolean isNetworkUsable(NetworkInfo info) {
    return info == null || info.isConnected();
  }

  public static final class HttpStatusException extends IOException {
    public final int responseCode;
    public final int retryAfter;

    public HttpStatusException(int responseCode) {
      super(StrUtil.concat("HTTP ", responseCode));
      this.responseCode = responseCode;
      // This constructor always leaves retryAfter at 0.
      this.retryAfter = 0;
    }
  }

  public static final class EmptyResponseException extends IOException {
    public EmptyResponseException(String detailMessage) {
      super(detailMessage);
    }
  }
}
