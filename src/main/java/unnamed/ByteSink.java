/*
 * Byte output that tracks a limit and current write position.
 */
package unnamed;

public interface ByteSink {
    int limit();

    int position();

    void write(byte[] bytes, int offset, int length);

    void writeByte(byte value);
}
