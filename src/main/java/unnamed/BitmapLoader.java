/*
 * Loads images by URL into bitmaps or drawables and serves repeat requests from a memory cache.
 * Concurrent requests for an equal key share one LoadJob that holds every waiting callback. A new
 * job goes through enqueue, which runs a LoadTask to read the per-CacheType disk cache. On a miss,
 * finish puts the key on readyRequests and drain starts up to config.maxConcurrent PendingLoads
 * through TaskQueue. PendingLoad.release then sends a job that now has bytes back through enqueue,
 * so a second LoadTask writes them to disk and decodes them. Coordination lives in static fields,
 * and only getDiskCache takes a lock.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds only static members and nested types, and is never instantiated directly.
 */
public abstract class BitmapLoader {

    /**
     * Maps each distinct LoadKey to one LoadJob, so a second load for an equal key adds its
     * callback to the existing job instead of starting another. Entries leave only in finish, and
     * not on its requeue path.
     */
    public static final HashMap jobs = new HashMap<>();
    /**
     * Holds keys whose URL is not http, https, content or file. enqueue parks them here, and load
     * takes a key out and runs it through enqueue again each time another callback joins its job.
     */
    public static final ArrayList queuedRequests = new ArrayList<>();
    public static final PriorityComparator priorityComparator = new PriorityComparator(1);
    /**
     * Holds keys waiting for a network slot. finish adds to it after a disk miss and
     * PendingLoad.release adds to it for a retry; drain empties it from the head.
     */
    public static final ArrayList readyRequests = new ArrayList<>();
    /**
     * Counts PendingLoads handed out by drain and not yet released; drain starts no more once this
     * reaches config.maxConcurrent.
     */
    public static int runningCount = 0;
    /**
     * Stays set while drainRunnable is posted but has not run, so several requeues in a row post
     * it only once.
     */
    public static boolean drainScheduled = false;
    public static final Runnable drainRunnable = () -> {
        // Cleared before draining so a requeue made during this drain can post a fresh run.
        drainScheduled = false;
        drain();
    };
    /**
     * Holds the opened DiskLruCache for each CacheType; a type mapped to null records a failed
     * open.
     */
    public static final EnumMap diskCaches = new EnumMap<>(CacheType.class);
    /**
     * Holds the longest screen side in pixels, measured on the first loadForScreen call; 0 means
     * not yet measured.
     */
    public static int screenSize = 0;
    /**
     * Assigned once in the static initializer from the network state at class load, so later
     * network changes do not alter it.
     */
    public static final LoaderConfig config;

    /**
     * Represents one network slot that drain takes for a job; job.pending points here until
     * release or finish clears it.
     */
    public static final class PendingLoad {
        public final LoadJob job;
        /**
         * Marks the slot as released, so a second release call neither decrements runningCount
         * again nor reprocesses the job.
         */
        public boolean cancelled;
        public long startTime;

        public PendingLoad(LoadJob job) {
            super();
            this.job = job;
        }

        /**
         * Frees the slot and picks the job's next step. If fetched bytes are in job.data, the job
         * goes back through enqueue to be cached and decoded. With no bytes, retries below 2 and
         * callbacks still waiting, the key returns to readyRequests and a drain is posted. Any
         * other case finishes the job, which reports its current state as an error. The closing
         * drain refills the freed slot with the next ready key.
         */
        public static void release(PendingLoad pendingLoad) {
            if (!pendingLoad.cancelled) {
                pendingLoad.cancelled = true;
                --runningCount;
                LoadJob loadJob = pendingLoad.job;
                loadJob.dispatchCallbacks();
                LoadKey loadKey = loadJob.key;
                String url = loadKey.url;
                ArrayList callbacks = loadJob.callbacks;
                callbacks.size();
                if (loadJob.data != null) {
                    // Clearing pending lets drain accept this job again, and enqueue starts a
                    // LoadTask that writes data to the disk cache and decodes it.
                    loadJob.pending = null;
                    enqueue(loadKey);
                    loadJob = null;
                } else if (loadJob.retries < 2 && !callbacks.isEmpty()) {
                    loadJob.pending = null;
                    String s = loadKey.url;
                    readyRequests.add(loadKey);
                    loadJob.dispatchCallbacks();
                    if (!drainScheduled) {
                        drainScheduled = true;
                        TaskExecutor.post(drainRunnable);
                    }
                    loadJob = null;
                }
                // Reached only when neither branch above handed the job on, so finish delivers its
                // unchanged state to the callbacks.
                if (loadJob != null) {
                    loadJob.finish();
                }
                // drain returns at once when readyRequests is empty or every slot is taken, so
                // calling it here as well as from a posted drainRunnable only starts what fits.
                drain();
            }
        }
    }

    /**
     * Receives the outcome of a load: onError gets a code and an extra value, and onResult gets a
     * bitmap or drawable plus whether it came from the memory cache.
     */
    public interface LoadCallback {
        void onError(int code, int extra);

        void onResult(Bitmap bitmap, Drawable drawable, boolean fromMemoryCache);
    }

    /**
     * Identifies a request by url, requested width and height, bufferSize flags and cache type.
     * serial and mode are left out of equals and hashCode, so two keys built separately for the
     * same request find the same job and memory cache entry.
     */
    public static final class LoadKey implements MemoryCache.CacheKey {
        public final String url;
        public final int width;
        public final int height;
        /**
         * LoadTask reads this as a flag word: bit 4 fits, 0x10 scales exactly, 0x20 ties the cache
         * entry to a file, and 0x1000 skips the memory cache store. The constructor always sets
         * 4096, which is 0x1000 with every other tested bit clear.
         */
        public final int bufferSize;
        public final CacheType cacheType;
        public static int nextId = 1;
        /**
         * Taken from a static counter at construction and not part of equality.
         */
        public final int serial = nextId++;
        /**
         * load sets this to 0; equals does not compare it.
         */
        public int mode;

        public LoadKey(String url, int width, int height, CacheType cacheType) {
            super();
            this.url = url;
            this.width = width;
            this.height = height;
            this.bufferSize = 4096;
            this.cacheType = cacheType;
        }

        /**
         * Compares the int and enum fields before the url string. An object of any other class
         * never matches, because the classes must be identical.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (other != null && LoadKey.class == other.getClass()) {
                LoadKey otherKey = (LoadKey) other;
                if (this.width != otherKey.width) {
                    return false;
                } else if (this.height != otherKey.height) {
                    return false;
                } else if (this.bufferSize != otherKey.bufferSize) {
                    return false;
                } else if (this.cacheType != otherKey.cacheType) {
                    return false;
                } else {
                    return this.url.equals(otherKey.url);
                }
            } else {
                return false;
            }
        }

        /**
         * Folds the same five fields that equals compares into a multiply-by-31 chain, so equal
         * keys hash alike; int overflow simply wraps.
         */
        @Override
        public final int hashCode() {
            return (((this.url.hashCode() * 31 + this.width) * 31 + this.height) * 31 + this.bufferSize) * 31 + this.cacheType.hashCode();
        }

    }



    /**
     * Does the blocking decode and cache work for one job on the executor. It hands back to finish
     * through onPostExecute or onCancelled, which AsyncTask runs on the main thread.
     */
    public static final class LoadTask extends AsyncTask {
        public final LoadJob job;

        public LoadTask(LoadJob job) {
            super();
            this.job = job;
        }

        /**
         * Fills job.bitmap or job.drawable and always returns null, since outcomes travel through
         * the job's fields. For http and https URLs without data it only tries the disk cache;
         * with data it stores the bytes and decodes them. content and file URLs decode straight
         * from a file descriptor. When nothing is decoded, state becomes 9; on OutOfMemoryError it
         * becomes 8.
         */
        @Override
        public final Object doInBackground(Object... params) {
            LoadJob loadJob = this.job;
            LoadKey loadKey = loadJob.key;
            ParcelFileDescriptor fileDescriptor = null;
            try {
                int width = loadKey.width;
                int height = loadKey.height;
                int flags = loadKey.bufferSize;
                // With bufferSize fixed at 4096 by the constructor, 4096 & 4 is 0, so fit is false
                // for keys built there.
                boolean fit = ((flags & 4) != 0);
                String url = loadKey.url;
                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                    if (loadJob.data == null) {
                        // A miss sets job.requeued, which makes finish send the key to the network
                        // queue.
                        Object result = loadJob.readFromDiskCache(width, height, url);
                        if (result instanceof Bitmap) {
                            loadJob.bitmap = (Bitmap) result;
                        } else if (result instanceof Drawable) {
                            loadJob.drawable = (Drawable) result;
                        }

                        // state starts at 1, so a disk miss ends the task here unless state was
                        // set to 0. In that case the later null check marks it 9.
                        if (result == null && loadJob.state != 0) {
                            return null;
                        }

                    } else {
                        try {
                            // The bytes are written before decoding so the animated path below can
                            // read them back from the cache file; a failed write leaves no file
                            // and the drawable null.
                            loadJob.writeToDiskCache(url);
                            int sdk = Build.VERSION.SDK_INT;
                            byte[] bytes = loadJob.data;
                            // Animated formats are decoded from the cached file as a drawable
                            if (sdk >= Build.VERSION_CODES.P && (LoadJob.isGifHeader(bytes) || LoadJob.isWebpHeader(bytes))) {
                                // Names the file with the same MD5-or-hashCode key as
                                // writeToDiskCache, so it points at the bytes just written.
                                DiskLruCache cache = BitmapLoader.getDiskCache(loadKey.cacheType);
                                File file = null;
                                if (cache != null) {
                                    try {
                                        String hash = Hashes.hash(url, "MD5", false);
                                        file = cache.getFile(hash == null ? String.valueOf(url.hashCode()) : hash);
                                    } catch (IOException ignore) {
                                        file = null;
                                    }
                                }

                                Drawable drawable = null;
                                if (file != null) {
                                    try {
                                        ImageDecoder.Source source = ImageDecoder.createSource(file);
                                        drawable = ImageDecoder.decodeDrawable(source);
                                    } catch (IOException ignore) {
                                        drawable = null;
                                    }
                                }
                                loadJob.drawable = drawable;
                            } else {
                                byte[] data = loadJob.data;
                                ReentrantLock lock = BitmapDecoder.lock;
                                Bitmap bitmap;
                                // Only the thread that holds the lock uses the shared Options and
                                // temp buffer. A thread that finds the lock busy decodes with
                                // fresh Options instead of waiting.
                                if (lock.tryLock()) {
                                    try {
                                        BitmapFactory.Options options = BitmapDecoder.options;
                                        options.inTempStorage = BitmapDecoder.tempStorage;
                                        options.inJustDecodeBounds = false;
                                        options.inSampleSize = 1;
                                        options.inPreferredConfig = sdk >= 28 && Bitmap.Config.RGB_565 == null
                                                ? Bitmap.Config.ARGB_8888 : null;
                                        bitmap = BitmapDecoder.decodeByteArray(data, width, height, options);
                                    } finally {
                                        lock.unlock();
                                    }
                                } else {
                                    bitmap = BitmapDecoder.decodeByteArray(data, width, height, new BitmapFactory.Options());
                                }
                                loadJob.bitmap = bitmap;
                            }
                        } finally {
                            // Runs even if decoding throws, so the raw bytes are dropped after
                            // this pass and any later pass reads the disk cache instead.
                            loadJob.data = null;
                        }

                    }

                } else if (URLUtil.isContentUrl(url) || URLUtil.isFileUrl(url)) {
                    try {
                        ContentResolver resolver = loadJob.context.getContentResolver();
                        Uri uri = Uri.parse(url);
                        // Opens the URI read-only. A null descriptor ends the task with state
                        // untouched and no result.
                        fileDescriptor = resolver.openFileDescriptor(uri, "r");
                        if (fileDescriptor == null) {
                            return null;
                        }

                        FileDescriptor fd = fileDescriptor.getFileDescriptor();
                        loadJob.bitmap = BitmapDecoder.decodeFileDescriptor(fd, width, height);
                    } catch (FileNotFoundException ignore) {

                    } catch (IllegalArgumentException ignore) {

                    } finally {
                        // Closes the descriptor on every path. A missing file or a rejected URI
                        // falls through with a null bitmap and ends as state 9 below.
                        IoUtils.closeQuietly(fileDescriptor);
                    }

                }

                // URLs of any other scheme reach this point with nothing loaded.
                Bitmap bitmap = loadJob.bitmap;

                if (bitmap != null) {
                    if (fit) {
                        bitmap = BitmapDecoder.fit(bitmap, width, height);
                        loadJob.bitmap = bitmap;

                    } else if ((flags & 0x10) != 0) {
                        // Scales to exactly width by height, while the fit flag goes through
                        // BitmapDecoder.fit instead.
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        loadJob.bitmap = bitmap;

                    }

                }

                if (loadJob.bitmap == null && loadJob.drawable == null) {
                    loadJob.state = 9;
                    return null;
                }

                MemoryCache memoryCache = MemoryCache.MemoryCacheHolder.instance;

                // If an equal key was cached while this task ran, the cached value replaces the
                // fresh result and nothing new is stored. For a cached Drawable, the fresh bitmap
                // also stays in job.bitmap.
                ImageEntry cachedEntry = (ImageEntry) memoryCache.get(loadKey);

                if (cachedEntry != null) {
                    Object cachedValue = cachedEntry.getValue();
                    if (cachedValue instanceof Bitmap) {
                        loadJob.bitmap = (Bitmap) cachedValue;
                        return null;
                    }
                    if (cachedValue instanceof Drawable) {
                        loadJob.drawable = (Drawable) cachedValue;
                    }

                    return null;
                }

                // 0x1000 is set in 4096, so keys from the constructor are not stored here.
                if ((flags & 0x1000) == 0) {
                    Bitmap entryBitmap = loadJob.bitmap;

                    Drawable entryDrawable = loadJob.drawable;
                    File entryFile = null;

                    if ((flags & 0x20) != 0) {
                        // Ties the entry to a file at the URL path, so isStale reports true once
                        // that file's modification time changes.
                        entryFile = new File(url);
                    }

                    ImageEntry entry;
                    if (entryBitmap != null) {
                        entry = new BitmapEntry(entryBitmap, entryFile);

                    } else if (entryDrawable != null) {
                        entry = new DrawableEntry(entryDrawable, entryFile);

                    } else {
                        entry = null;
                    }

                    if (entry != null) {
                        memoryCache.entries.put(loadKey, entry);
                        return null;
                    }
                }

                return null;
            } catch (OutOfMemoryError ex) {
                ex.getMessage();
                // Catches OutOfMemoryError from decoding or scaling, so the job ends with state 8
                // instead of the error propagating out of the worker.
                loadJob.state = 8;
                return null;
            }
        }

        /**
         * Both completion paths call finish, so a cancelled task still delivers to callbacks or
         * requeues.
         */
        @Override
        public final void onPostExecute(Object result) {
            job.finish();
        }

        @Override
        public final void onCancelled(Object result) {
            job.finish();
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Stores a decoded drawable as a memory cache entry, sized by its intrinsic pixel area.
     */
    public static final class DrawableEntry extends ImageEntry {
        public final Drawable drawable;

        public DrawableEntry(Drawable drawable, File file) {
            super(file);
            this.drawable = drawable;
        }

        @Override
        public final Object getValue() {
            return this.drawable;
        }

        /**
         * Drawables with no intrinsic size report -1. abs turns, say, -1 by 200 into 200 rather
         * than a negative size.
         */
        @Override
        public final int getSize() {
            return Math.abs(this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight());
        }
    }

    /**
     * Stores a decoded bitmap as a memory cache entry, sized in estimated bytes.
     */
    public static final class BitmapEntry extends ImageEntry {
        public final Bitmap bitmap;

        public BitmapEntry(Bitmap bitmap, File file) {
            super(file);
            this.bitmap = bitmap;
        }

        @Override
        public final Object getValue() {
            return this.bitmap;
        }

        /**
         * Estimates bytes as width × height × bytes per pixel. A 100 by 50 ARGB_8888 bitmap gives
         * 20000 and RGB_565 gives 10000. ALPHA_8 keeps 1, and any other config or a null config
         * falls back to the plain pixel count.
         */
        @Override
        public final int getSize() {
            byte[] tempStorage = BitmapDecoder.tempStorage;

            Bitmap bitmap = this.bitmap;

            if (bitmap == null) {
                return 0;
            } else {
                Bitmap.Config bitmapConfig = bitmap.getConfig();

                if (bitmapConfig != null) {
                    int bytesPerPixel = 1;
                    switch (bitmapConfig) {
                        case ALPHA_8:
                            break;
                        case ARGB_8888:
                            bytesPerPixel = 4;

                            break;
                        case RGB_565:
                            bytesPerPixel = 2;

                            break;
                        default:
                            bytesPerPixel = -1;

                            break;

                    }

                    if (bytesPerPixel > 0) {
                        return bitmap.getWidth() * bitmap.getHeight() * bytesPerPixel;
                    }
                }

                return bitmap.getWidth() * bitmap.getHeight();
            }
        }
    }

    /**
     * Holds the shared state for every caller waiting on one LoadKey: callbacks, result slots, raw
     * bytes, and the flags that steer finish, PendingLoad.release and enqueue.
     */
    public static final class LoadJob {
        public final Context context;
        public final LoadKey key;
        public Bitmap bitmap;
        public Drawable drawable;
        /**
         * Raw fetched bytes. When set, the next LoadTask writes and decodes them and then clears
         * the field.
         */
        public byte[] data;
        public final ArrayList callbacks = new ArrayList();
        /**
         * Non-null while the job holds a drain slot; drain skips a job whose pending is set.
         */
        public PendingLoad pending;
        /**
         * Non-null while a LoadTask runs; enqueue starts no second task until finish clears it.
         */
        public LoadTask task;
        /**
         * Code passed to onError. It starts at 1; LoadTask sets 9 when nothing decoded and 8 on
         * OutOfMemoryError, and enqueue sets 11 when the executor rejects the task.
         */
        public int state = 1;
        /**
         * Passed to onError only when state is 7; otherwise callbacks get -1.
         */
        public int errorExtra;
        /**
         * PendingLoad.release requeues an empty result only while this is below 2.
         */
        public int retries;
        /**
         * Set by readFromDiskCache on a miss. finish consumes it and, if callbacks wait, keeps the
         * job alive and queues its key for drain.
         */
        public boolean requeued;

        public LoadJob(Context context, LoadKey key) {
            super();
            this.context = context;
            this.key = key;
        }

        /**
         * Opens the file twice: once for the 6-byte GIF signature, then for the 12-byte RIFF/WEBP
         * header. A short read, an I/O error or a null file counts as neither.
         */
        public static boolean isGifOrWebpFile(File file) {
            if (file != null) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    byte[] bytes = new byte[6];
                    if (fis.read(bytes, 0, 6) == 6 && isGifHeader(bytes)) {
                        return true;
                    }

                } catch (IOException ignore) {

                }
            }
            if (file == null) {
                return false;
            }
            try (FileInputStream fis = new FileInputStream(file)) {
                byte[] bytes = new byte[12];
                if (fis.read(bytes, 0, 12) != 12) {
                    return false;
                }
                return isWebpHeader(bytes);
            } catch (IOException ignore) {
                return false;
            }
        }

        /**
         * Needs at least 6 bytes and accepts both GIF signatures; ASCII decoding keeps the
         * comparison byte for byte.
         */
        public static boolean isGifHeader(byte[] data) {
            if (data.length < 6) {
                return false;
            }
            String str = new String(data, 0, 6, StandardCharsets.US_ASCII);
            return str.equals("GIF87a") || str.equals("GIF89a");
        }

        /**
         * Checks bytes 0 to 3 and 8 to 11; bytes 4 to 7 hold the RIFF chunk size and are not
         * inspected.
         */
        public static boolean isWebpHeader(byte[] data) {
            if (data.length < 12) {
                return false;
            }
            String riff = new String(data, 0, 4, StandardCharsets.US_ASCII);
            String webp = new String(data, 8, 4, StandardCharsets.US_ASCII);
            return "RIFF".equals(riff) && "WEBP".equals(webp);
        }

        /**
         * Looks up the entry named by the MD5 of url, or by url.hashCode() as a decimal string
         * when Hashes.hash returns null. Below API 28, or when the cached file is not GIF or WebP,
         * it decodes a bitmap from the snapshot's first stream. Otherwise it decodes a Drawable
         * from the file with ImageDecoder. Any miss or failure returns null and sets requeued.
         */
        public final Object readFromDiskCache(int width, int height, String url) {
            LoadKey loadKey = this.key;
            DiskLruCache cache = BitmapLoader.getDiskCache(loadKey.cacheType);
            DiskLruCache.DiskSnapshot snapshot = null;
            Object result = null;
            if (cache != null) {
                try {
                    String hash = Hashes.hash(url, "MD5", false);
                    snapshot = cache.get(hash == null ? String.valueOf(url.hashCode()) : hash);
                    if (snapshot != null) {
                        DiskLruCache fileCache = BitmapLoader.getDiskCache(loadKey.cacheType);
                        File file;
                        if (fileCache != null) {
                            try {
                                String keyUrl = loadKey.url;
                                String fileHash = Hashes.hash(keyUrl, "MD5", false);
                                file = fileCache.getFile(fileHash == null ? String.valueOf(keyUrl.hashCode()) : fileHash);
                            } catch (IOException ignore) {
                                file = null;
                            }
                        } else {
                            file = null;
                        }
                        if (Build.VERSION.SDK_INT < 28 || !isGifOrWebpFile(file)) {
                            // The snapshot stream must be a FileInputStream so its descriptor can
                            // be decoded in place. Otherwise the ClassCastException is caught and
                            // the lookup counts as a miss.
                            result = BitmapDecoder.decodeFileDescriptor(((FileInputStream) snapshot.streams[0]).getFD(), width, height);
                        } else if (file != null) {
                            try {
                                result = ImageDecoder.decodeDrawable(ImageDecoder.createSource(file));
                            } catch (IOException ignore) {

                            }
                        }
                    }
                } catch (IOException ex) {
                    ex.getMessage();
                } catch (ClassCastException ignore) {

                } finally {
                    // Closes the snapshot after decoding has finished, on every path including a
                    // miss.
                    IoUtils.closeQuietly(snapshot);
                }
            }
            if (result == null) {
                requeued = true;
            }
            return result;
        }

        /**
         * Stores data under the same MD5-or-hashCode name that readFromDiskCache uses. A null
         * editor skips the write. I/O and IllegalStateException failures are swallowed, leaving
         * the cache without the entry.
         */
        public final void writeToDiskCache(String url) {
            DiskLruCache cache = BitmapLoader.getDiskCache(this.key.cacheType);
            if (cache != null) {
                // Only an editor whose stream write failed gets aborted
                DiskLruCache.DiskEditor abortEditor = null;
                try {
                    String hash = Hashes.hash(url, "MD5", false);
                    DiskLruCache.DiskEditor editor = cache.edit(hash == null ? String.valueOf(url.hashCode()) : hash);
                    if (editor != null) {
                        abortEditor = editor;
                        DiskLruCache.DiskEditor.EditorStream stream = editor.newStream();
                        stream.write(data);
                        stream.close();
                        // Cleared before commit, so a failing commit does not also trigger abort.
                        abortEditor = null;
                        editor.commit();
                    }
                } catch (IllegalStateException | IOException ex) {
                    ex.getMessage();
                } finally {
                    if (abortEditor != null) {
                        try {
                            abortEditor.abort();
                        } catch (IOException ex) {
                            ex.getMessage();
                        }
                    }
                }
            }
        }

        /**
         * Walks the callbacks without invoking any of their methods; the getClass call only throws
         * NullPointerException if a null callback was added.
         */
        public final void dispatchCallbacks() {
            ArrayList list = this.callbacks;
            if (list.isEmpty()) {
                return;
            }

            for (LoadCallback callback : (ArrayList<LoadCallback>) list) {
                callback.getClass();
            }
        }

        /**
         * Ends one pass of the job. On a disk-cache miss with callbacks still waiting, it sends
         * the key to readyRequests, posts a drain and keeps the job in jobs. Otherwise it drops
         * the job from jobs and notifies every callback: onResult when a bitmap or drawable
         * exists, or onError with state. Then it empties the list.
         */
        public final void finish() {
            LoadKey lk = this.key;
            String str = lk.url;
            // Clearing task and pending first lets enqueue and drain pick this job up again on the
            // requeue path.
            task = null;
            pending = null;
            ArrayList list = this.callbacks;

            if (requeued) {
                requeued = false;
                if (!list.isEmpty()) {
                    String url = lk.url;
                    BitmapLoader.readyRequests.add(lk);
                    dispatchCallbacks();
                    if (!BitmapLoader.drainScheduled) {
                        BitmapLoader.drainScheduled = true;
                        TaskExecutor.post(BitmapLoader.drainRunnable);
                    }
                    return;
                }
            }

            // From here on, a new load for this key creates a fresh job.
            BitmapLoader.jobs.remove(lk);

            if (bitmap != null || drawable != null) {
                int h = lk.height;
                int w = lk.width;
                int scaledWidth;
                int srcHeight;
                if (bitmap != null) {
                    bitmap.getWidth();
                    bitmap.getHeight();
                    scaledWidth = bitmap.getWidth() * 100;
                    srcHeight = bitmap.getHeight();
                } else {
                    drawable.getIntrinsicWidth();
                    drawable.getIntrinsicHeight();
                    scaledWidth = drawable.getIntrinsicWidth() * 100;
                    srcHeight = drawable.getIntrinsicHeight();
                }

                int resultScaleDiffPercent = srcHeight * scaledWidth / Math.max(1, w * h);

            }

            list.size();
            // With no callbacks waiting there is nobody to notify.
            if (list.isEmpty()) {
                return;
            }

            int errorExtra;
            if (state == 7) {
                errorExtra = this.errorExtra;

            } else {
                errorExtra = -1;
            }

            Bitmap bitmap = this.bitmap;
            Drawable drawable = this.drawable;
            for (LoadCallback callback : (ArrayList<LoadCallback>) list) {
                // The fields do not change inside the loop, so every callback gets the same
                // outcome.
                if (this.bitmap == null && this.drawable == null) {
                    callback.onError(state, errorExtra);
                    continue;
                }
                callback.onResult(bitmap, drawable, false);
            }

            // Emptied after delivery so a repeated finish on this object notifies nobody twice.
            list.clear();
        }


    }

    static {
        TimeUnit unit = TimeUnit.SECONDS;
        unit.toMillis(15L);

        LoaderConfig loaderConfig = new LoaderConfig();
        // A missing ConnectivityManager or a network that is not connected falls back to 2 slots;
        // type 1 is ConnectivityManager.TYPE_WIFI.
        ConnectivityManager connectivityManager = (ConnectivityManager) AppServices.getAppContext().getSystemService("connectivity");
        NetworkInfo networkInfo;
        // More concurrent loads when connected over Wi-Fi
        if (connectivityManager != null && (networkInfo = connectivityManager.getActiveNetworkInfo()) != null
                && networkInfo.isConnected() && networkInfo.getType() == 1) {
            loaderConfig.maxConcurrent = 4;
        } else {
            loaderConfig.maxConcurrent = 2;
            unit.toMillis(30L);
        }
        config = loaderConfig;
    }



    /**
     * Base for memory cache entries that can be tied to a file: it records the file's modification
     * time at creation, and isStale compares against it. With no file, lastModified is 0 and
     * isStale is always false.
     */
    public abstract static class ImageEntry implements MemoryCache.CacheEntry {
        public final File file;
        public final long lastModified;

        public ImageEntry(File file) {
            super();
            this.file = file;
            this.lastModified = file != null ? file.lastModified() : 0L;
        }

        @Override
        public final boolean isStale() {
            File file = this.file;
            return file != null && file.lastModified() != this.lastModified;
        }

        public abstract Object getValue();
    }

    public static final class LoaderConfig {
        public int maxConcurrent;
    }

    /**
     * Each constant names a subdirectory under the ad cache root and a size cap for its
     * DiskLruCache; ADS caps at 2 × 1024 × 1024 = 2,097,152 bytes.
     */
    public enum CacheType {
        ADS;

        public final long maxSize;
        public final String dirName;

        CacheType() {
            dirName = "http.axx";
            maxSize = 1024 * 1024 * 2; //2mb
        }
    }

    /**
     * Turns the two-method callback into a single boolean completion. It casts itself to
     * LoaderCallback, so both methods throw ClassCastException for any subclass that is not one.
     */
    public abstract static class CallbackAdapter implements LoadCallback {
        @Override
        public final void onError(int errCode, int extra) {
            LoaderCallback loaderCallback = (LoaderCallback) this;
            Boolean success = false;
            loaderCallback.callback.complete(success);
        }

        /**
         * Completes with true only when bitmap or drawable is non-null; the memory-cache flag is
         * ignored.
         */
        @Override
        public final void onResult(Bitmap bitmap, Drawable drawable, boolean fromMemoryCache) {
            LoaderCallback loaderCallback = (LoaderCallback) this;
            Boolean success = bitmap != null || drawable != null;
            loaderCallback.callback.complete(success);
        }

    }

    /**
     * Answers at once when it can: an empty or null url gets onError(1, -1), and a memory-cache
     * hit gets onResult with fromMemoryCache true. Otherwise the callback joins an existing job
     * for an equal key, or a new job that is stored in jobs and passed to enqueue. A new job keeps
     * the application context rather than the caller's.
     */
    public static void load(Context context, String url, int w, int h, CacheType cacheType, LoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onError(1, -1);
            return;
        }

        LoadKey loadKey = new LoadKey(url, w, h, cacheType);
        Object value = MemoryCache.MemoryCacheHolder.instance.get(loadKey);

        if (value != null) {
            ImageEntry entry = (ImageEntry) value;
            Object v = entry.getValue();

            Bitmap bitmap = null;
            Drawable drawable = null;
            if (v instanceof Bitmap) {
                bitmap = (Bitmap) v;
                bitmap.getWidth();
                bitmap.getHeight();
            } else if (v instanceof Drawable) {
                drawable = (Drawable) v;
                drawable.getIntrinsicWidth();
                drawable.getIntrinsicHeight();
            }

            callback.onResult(bitmap, drawable, true);
            return;
        }

        loadKey.mode = 0;
        Context appContext = context.getApplicationContext();


        LoadJob loadJob = (LoadJob) jobs.get(loadKey);
        if (loadJob != null) {
            ArrayList list = loadJob.callbacks;
            list.add(callback);
            list.size();

            LoadKey loadKeyTmp = loadJob.key;
            String s = loadKeyTmp.url;
            // A job parked for its scheme is taken out and passed to enqueue, which parks it again
            // because its URL still fails the scheme check. A running http job is not in the list,
            // so nothing happens.
            if (queuedRequests.remove(loadKeyTmp)) {
                enqueue(loadKeyTmp);
            }
        } else {
            loadJob = new LoadJob(appContext, loadKey);
            ArrayList list = loadJob.callbacks;
            list.add(callback);
            list.size();

            String s = loadJob.key.url;
            jobs.put(loadKey, loadJob);
            enqueue(loadKey);
        }
    }

    /**
     * Requests a square of the longest screen side in the ADS disk cache; for example, a 1080 by
     * 2400 screen gives 2400 by 2400. The side is measured once and reused, and taking the max
     * keeps it the same in either orientation.
     */
    public static void loadForScreen(Context context, String url, LoadCallback callback) {
        if (screenSize == 0) {
            int[] metrics = new int[3];
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            metrics[0] = (int) displayMetrics.density;
            metrics[1] = displayMetrics.heightPixels;
            metrics[2] = displayMetrics.widthPixels;
            screenSize = Math.max(metrics[1], metrics[2]);
        }
        int size = screenSize;
        load(context, url, size, size, CacheType.ADS, callback);
    }

    /**
     * Opens the cache for a type lazily under the diskCaches lock, creating its directory under
     * AdCacheUtils.getAdCacheDir(1). A null root or an IOException from open stores null, so every
     * later call returns null without trying again.
     */
    public static DiskLruCache getDiskCache(CacheType cacheType) {
        synchronized (diskCaches) {
            DiskLruCache cache = (DiskLruCache) diskCaches.get(cacheType);

            if (cache == null) {
                String path = null;
                // A stored null means opening already failed once
                if (diskCaches.containsKey(cacheType)) {
                    return null;
                }

                File cacheRoot = AdCacheUtils.getAdCacheDir(1);
                if (cacheRoot != null) {
                    path = cacheRoot.getPath();
                }

                if (path != null) {
                    try {
                        File cacheDir = new File(path, cacheType.dirName);

                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }

                        cache = DiskLruCache.open(cacheDir, cacheType.maxSize);

                    } catch (IOException e2) {
                        Objects.toString(cacheType);
                    }
                }

                diskCaches.put(cacheType, cache);
            }

            return cache;
        }
    }

    /**
     * For a supported scheme, it starts a LoadTask only when the key has a job and that job has no
     * task running; a key without a job does nothing. If the executor throws, the job ends at once
     * with state 11.
     */
    public static void enqueue(LoadKey lk) {
        // Only http, https, content and file keys start a task here. Other schemes are only
        // recorded in queuedRequests.
        if (!URLUtil.isHttpUrl(lk.url) && !URLUtil.isHttpsUrl(lk.url)
                && !URLUtil.isContentUrl(lk.url) && !URLUtil.isFileUrl(lk.url)) {
            queuedRequests.add(lk);
            return;
        }

        LoadJob loadJob = (LoadJob) jobs.get(lk);
        if (loadJob != null) {
            String url = loadJob.key.url;

            if (loadJob.task == null) {
                loadJob.task = new LoadTask(loadJob);

                loadJob.dispatchCallbacks();

                try {
                    loadJob.task.executeOnExecutor(TaskExecutor.instance.executor, new Void[0]);
                } catch (Exception ex) {
                    loadJob.state = 11;
                    loadJob.finish();
                }
            }

        }

    }

    /**
     * Starts loads for ready keys in priorityComparator order until runningCount reaches
     * config.maxConcurrent or the list runs out. Each pass removes the head, so index stays 0.
     * Keys with no job, or whose job already holds a slot, are dropped without using one. Keys not
     * reached stay for the next drain.
     */
    public static void drain() {
        ArrayList requests = readyRequests;
        requests.size();
        int maxConcurrent = config.maxConcurrent;
        if (requests.isEmpty()) {
            return;
        }

        if (runningCount >= config.maxConcurrent) {
            return;
        }

        // Sorted on every call because finish and release append keys in arrival order.
        Collections.sort(requests, priorityComparator);
        int index = 0;
        while (runningCount < config.maxConcurrent) {
            if (index >= requests.size()) {
                return;
            }
            LoadKey remove = (LoadKey) requests.remove(index);

            LoadJob loadJob = (LoadJob) jobs.get(remove);
            if (loadJob == null) {
                continue;
            }

            String removedUrl = remove.url;
            String jobUrl = loadJob.key.url;

            if (loadJob.pending != null) {
                continue;
            }
            // The slot is counted before the work is queued; PendingLoad.release gives it back.
            ++runningCount;
            loadJob.pending = new PendingLoad(loadJob);
            loadJob.dispatchCallbacks();

            PendingLoad pendingLoad = loadJob.pending;

            // Creates the shared ElevationUtils and TaskQueue instances lazily on first use.
            if (ElevationUtils.instance == null) {
                pendingLoad.getClass();
                ElevationUtils.instance = new ElevationUtils();
            }
            ElevationUtils instance = ElevationUtils.instance;

            String url = pendingLoad.job.key.url;
            LoadRunnable loadRunnable = new LoadRunnable(pendingLoad);
            instance.getClass();
            QueuedTask queuedTask = new QueuedTask(url, loadRunnable);

            if (TaskQueue.instance == null) {
                TaskQueue.instance = new TaskQueue();
            }
            TaskQueue taskQueue = TaskQueue.instance;
            taskQueue.getClass();

            LinkedBlockingDeque deque = taskQueue.queue;
            // push adds at the head of the deque and poll takes from the head, so newer tasks come
            // out first.
            deque.push(queuedTask);

            // When draining is set, this task and any waiting ones go to TaskExecutor at once, and
            // the flag ends up true again. When it is clear, the task stays in the deque.
            if (taskQueue.draining) {
                while (!deque.isEmpty()) {
                    QueuedTask task = (QueuedTask) deque.poll();
                    DispatchRunnable runnable = new DispatchRunnable(task, 19);
                    TaskExecutor.instance.execute(runnable);
                    taskQueue.draining = false;
                }
                taskQueue.draining = true;
            }
        }
    }


}
