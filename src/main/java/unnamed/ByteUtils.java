/*
 * Holds a shared zero-length byte array, which is wrapped once at class load, and two small
 * interfaces: a sized value and an accessor that fetches one by index.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteUtils {
    public static final byte[] EMPTY = new byte[0];

    static {
        ByteBuffer.wrap(EMPTY);
    }

    public interface IndexedAccessor<T extends Sized>{
        T get(int index);
    }

    public interface Sized {

        int size();
    }
}
