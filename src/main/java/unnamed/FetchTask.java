/*
 * Runs on whatever thread executes it. It finds the cache file for the URL's file name, downloads
 * into it with a new connection on each try, and reports either the file or one failure to the
 * callback. A try that throws IOException deletes the file before the next try, so no partial
 * download is left for a later completeness check.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an ad's file into the ad cache, trying up to attempts times, and tells the callback
 * where it was stored. A file already stored in full is not fetched again.
 */
public final class FetchTask implements Runnable {
    public final String url;
    public final RequestOptions options;
    public final CreativeCallback callback;
    public final int attempts;

    public FetchTask(String url, RequestOptions options, CreativeCallback callback, int attempts) {
        this.url = url;
        this.options = options;
        this.callback = callback;
        this.attempts = attempts;
    }

    @Override
    public void run() {
        // A null file means there is no cache location for this name and cache type, so the
        // callback hears onFailed and no request is made.
        File file = AdCacheUtils.getCacheFile(AdCacheUtils.extractFileName(url), options.cacheType);
        if (file == null) {
            callback.onFailed();
            return;
        }
        // Math.max gives attempts of zero or below one try; attempts of 3 allows up to three
        // downloads.
        for (int i = 0; i < Math.max(attempts, 1); i++) {
            try {
                download(file);
                callback.onFetched(file);
                return;
            } catch (IOException e) {
                file.delete();
            }
        }
        callback.onFailed();
    }

    private void download(File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            long length = connection.getContentLengthLong();
            // getContentLengthLong returns -1 when the server sends no length, so the skip only
            // applies when a known length matches the stored file's size exactly.
            if (file.exists() && length >= 0 && file.length() == length) {
                return;
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
