/*
 * Sends GET and JSON POST requests asynchronously through one shared OkHttpClient, and gives each
 * attempt its own call timeout. A failed attempt, such as a network error or a timeout, is
 * enqueued again until the attempt count runs out. A response with any status code ends the
 * retries and goes to the listener with its body. postJson wraps its HttpResponseCallback in a
 * Listener so both request kinds take the same retry path.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The ad requests and tracker calls of the ad SDK (AdX), each tried up to a number of times with a
 * timeout in seconds; results arrive on a background thread.
 */
public final class HttpRequests {
    private HttpRequests() {
    }

    /**
     * Clients made from this one by newBuilder share its connection pool and dispatcher, so a
     * per-call timeout does not create new pools.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** Hears the outcome of a call. */
    public interface Listener {
        void onResult(int code, String body);

        void onFailure(IOException e);
    }

    public static void get(String url, Listener listener, int attempts, int timeoutSeconds) {
        enqueue(new Request.Builder().url(url).get().build(), listener, attempts, timeoutSeconds);
    }

    public static void postJson(String url, String json, int attempts, int timeoutSeconds, final HttpResponseCallback callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        enqueue(request, new Listener() {
            @Override
            public void onResult(int code, String body) {
                callback.onResult(code, body);
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailure(e);
            }
        }, attempts, timeoutSeconds);
    }

    private static void enqueue(final Request request, final Listener listener, final int attempts, final int timeoutSeconds) {
        // callTimeout bounds a whole attempt, from connecting to reading the body; when it runs
        // out, the attempt ends in onFailure with an IOException.
        OkHttpClient timed = client.newBuilder().callTimeout(timeoutSeconds, TimeUnit.SECONDS).build();
        timed.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With attempts 3, the first two failures re-enqueue with 2 and then 1, and the
                // third failure reaches the listener. Attempts of 1 or less give a single try.
                if (attempts > 1) {
                    enqueue(request, listener, attempts - 1, timeoutSeconds);
                } else {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response once its body has been read into a
                // string, which frees the connection.
                try (Response r = response) {
                    listener.onResult(r.code(), r.body() != null ? r.body().string() : null);
                }
            }
        });
    }
}
