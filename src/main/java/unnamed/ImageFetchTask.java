/*
 * Downloads and decodes one image on the thread that calls run, then passes the bitmap, or null,
 * to callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the image at url and hands the bitmap, or null when it can't be had, to callback.
 */
public final class ImageFetchTask implements Runnable {
    public final String url;
    public final Callback<Object> callback;

    public ImageFetchTask(String url, Callback<Object> callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // try-with-resources closes the stream even when decoding fails. decodeStream returns
            // null for data it cannot decode.
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            bitmap = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The callback runs once per run, after the connection is released.
        callback.onResult(bitmap);
    }
}
