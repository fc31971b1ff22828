/*
 * Closeable sink that writes typed values (bytes, double, long, null or string) to numbered
 * indexes.
 */
package unnamed;

import java.io.Closeable;

import org.jetbrains.annotations.NotNull;

public interface FieldWriter extends Closeable {
    void writeBytes(int index, @NotNull byte[] bytes);

    void writeDouble(int index, double value);

    void writeLong(int index, long value);

    void writeNull(int index);

    void writeString(int index, @NotNull String value);
}
