/*
 * Provides a byte-wise suffix test, with BIN_SUFFIX as the already-encoded marker to test header
 * names against.
 */
package unnamed;

import java.util.logging.Logger;

/**
 * Binary Headers Values operations
 */
public final class BinaryHeaders {

    public static final Logger LOGGER = Logger.getLogger(BinaryHeaders.class.getName());
    public static final byte[] BIN_SUFFIX = "-bin".getBytes(HeaderCharsets.DEFAULT);

    /**
     * Compares the last suffix.length bytes of array. Example: lengths 7 and 4 give diff 3, so
     * indices 3 to 6 are checked. An empty suffix always matches, and a suffix longer than array
     * never does.
     */
    public static boolean endsWith(byte[] array, byte[] suffix) {
        int diff = array.length - suffix.length;
        if (diff < 0) {
            return false;
        }
        for (int i = diff; i < array.length; i++) {
            if (array[i] != suffix[i - diff]) {
                return false;
            }
        }
        return true;
    }

}
