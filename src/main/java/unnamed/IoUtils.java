package unnamed;

import androidx.annotation.NonNull;


import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IO Utils
 */
@Deprecated
public final class IoUtils {

  /**
   * Close the Closeable, ignoring any checked exceptions. Does nothing if the given object is null.
   * @param closeable the closeable to close
   */
  public static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException ioe) {
      // ignore
    }
  }

  /**
   * Copies the contents of {@code in} into {@code out}. Closes both the input and the output
   * streams if requested.
   *
   * @param in the input stream to copy from
   * @param out the output stream to copy to
   * @param close whether to close the streams
   * @return the number of bytes copied
   * @throws IOException if an error occurs attempting to read or write
   */
  @Deprecated
  public static long copyStream(@NonNull InputStream in, @NonNull OutputStream out, boolean close)
      throws IOException {

    // Copies through a 1024-byte buffer until read() returns -1 at end of stream.
    int bufSize = 1024;
    byte[] buffer = new byte[bufSize];
    long total = 0;

    try {
      // total counts the bytes written so far. It is returned only when the copy completes; an
      // exception propagates instead.
      for (int count; (count = in.read(buffer, 0, bufSize)) != -1; ) {
        total += count;
        out.write(buffer, 0, count);
      }
      return total;
    } finally {
      // Clean up the streams if necessary
      if (close) {
        // Runs even when the copy throws. Close errors are swallowed, so they never replace the
        // read or write exception.
        closeQuietly(in);
        closeQuietly(out);
      }
    }
  }
}
