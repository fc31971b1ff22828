package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A folder of files, one per key, kept under maxSize bytes by deleting the least recently used
 * ones. A write goes to a temporary file that replaces the entry only on commit.
 */
public final class DiskLruCache {
    public final File directory;
    public final long maxSize;

    private DiskLruCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create cache folder " + directory);
        }
        return new DiskLruCache(directory, maxSize);
    }

    /** The entry's file (it may not exist yet). */
    public File getFile(String key) throws IOException {
        if (key.isEmpty() || key.contains(File.separator)) {
            throw new IOException("Bad cache key " + key);
        }
        return new File(directory, key);
    }

    /** The entry to read, or null when there is none; reading it makes it the most recently used. */
    public synchronized DiskSnapshot get(String key) throws IOException {
        File file = getFile(key);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return new DiskSnapshot(new InputStream[]{new FileInputStream(file)});
    }

    /** An editor for the entry; null while another edit of it is open. */
    public synchronized DiskEditor edit(String key) throws IOException {
        File target = getFile(key);
        File tmp = new File(directory, key + ".tmp");
        if (!tmp.createNewFile()) {
            return null;
        }
        return new DiskEditor(target, tmp);
    }

    synchronized void trimToSize() {
        File[] files = directory.listFiles((dir, name) -> !name.endsWith(".tmp"));
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= maxSize) {
                break;
            }
            long length = f.length();
            if (f.delete()) {
                total -= length;
            }
        }
    }

    public static final class DiskSnapshot implements Closeable {
        public final InputStream[] streams;

        public DiskSnapshot(InputStream[] streams) {
            this.streams = streams;
        }

        @Override
        public void close() throws IOException {
            for (InputStream stream : streams) {
                stream.close();
            }
        }
    }

    public final class DiskEditor {
        public final File target;
        public final File temp;

        DiskEditor(File target, File temp) {
            this.target = target;
            this.temp = temp;
        }

        public EditorStream newStream() throws IOException {
            return new EditorStream(temp);
        }

        /** The written file becomes the entry, and the cache is trimmed back under its size. */
        public void commit() throws IOException {
            if (!temp.renameTo(target)) {
                temp.delete();
                throw new IOException("Cannot commit " + target);
            }
            trimToSize();
        }

        public void abort() throws IOException {
            if (temp.exists() && !temp.delete()) {
                throw new IOException("Cannot delete " + temp);
            }
        }

        public final class EditorStream extends FileOutputStream {
            EditorStream(File file) throws IOException {
                super(file);
            }
        }
    }
}
