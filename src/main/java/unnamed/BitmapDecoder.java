package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Decodes images for BitmapLoader no larger than needed: the sample size is the largest power of
 * two that keeps the image at least as big as the requested box. The shared options and buffer
 * are for one decode at a time (under lock).
 */
public final class BitmapDecoder {
    public static final ReentrantLock lock = new ReentrantLock();
    public static final BitmapFactory.Options options = new BitmapFactory.Options();
    public static final byte[] tempStorage = new byte[16 * 1024];

    private BitmapDecoder() {
    }

    public static Bitmap decodeByteArray(byte[] data, int width, int height, BitmapFactory.Options opts) {
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, width, height);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    public static Bitmap decodeFileDescriptor(FileDescriptor fd, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, opts);
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, width, height);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fd, null, opts);
    }

    /** Scales the bitmap down (never up) to fit inside width x height, keeping its aspect ratio. */
    public static Bitmap fit(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (width <= 0 || height <= 0 || (w <= width && h <= height)) {
            return bitmap;
        }
        float scale = Math.min((float) width / w, (float) height / h);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    static int sampleSize(int srcWidth, int srcHeight, int width, int height) {
        int sample = 1;
        if (width <= 0 || height <= 0) {
            return sample;
        }
        while (srcWidth / (sample * 2) >= width && srcHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }
}
