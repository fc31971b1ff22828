package unnamed;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the bytes of one BitmapLoader load (its job's url) with the shared HTTP client, then
 * gives the load's slot back on the main thread. A failed download counts as a try; an HTTP error
 * is state 7 with the status code as the extra.
 */
public final class LoadRunnable implements Runnable {
    public final BitmapLoader.PendingLoad pendingLoad;

    public LoadRunnable(BitmapLoader.PendingLoad pendingLoad) {
        this.pendingLoad = pendingLoad;
    }

    @Override
    public void run() {
        BitmapLoader.LoadJob job = pendingLoad.job;
        pendingLoad.startTime = System.currentTimeMillis();
        OkHttpClient client = (OkHttpClient) AppServices.lazyOkHttpClient.get();
        try (Response response = client.newCall(new Request.Builder().url(job.key.url).build()).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                job.data = body.bytes();
            } else {
                job.state = 7;
                job.errorExtra = response.code();
                job.retries++;
            }
        } catch (IOException | IllegalArgumentException e) {
            job.state = 10;
            job.retries++;
        }
        TaskExecutor.post(() -> BitmapLoader.PendingLoad.release(pendingLoad));
    }
}
