/*
 * Declares a byte sink that is also a WritableByteChannel; each write method returns a
 * BufferedSink so calls can be chained.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

import org.jetbrains.annotations.NotNull;

public interface BufferedSink extends ByteSinkBase, WritableByteChannel {

    @NotNull
    Buffer buffer2();

    @NotNull
    BufferedSink write(@NotNull byte[] source);

    /**
     * The offset comes before the array here, not after it.
     */
    @NotNull
    BufferedSink write(int offset, @NotNull byte[] source, int byteCount);

    long readFrom(@NotNull ByteSource source);


    @NotNull
    BufferedSink writeUtf8(@NotNull String string);

    /**
     * Both indices come before the string.
     */
    @NotNull
    BufferedSink writeUtf8(int beginIndex, int endIndex, @NotNull String string);

    @NotNull
    BufferedSink writeByte(int b);

    @NotNull
    BufferedSink writeShort(int s);

    @NotNull
    BufferedSink writeInt(int i);

    @NotNull
    BufferedSink writeLong(long v);

    @NotNull
    BufferedSink writeDecimalLong(long v);

    @NotNull
    BufferedSink write(@NotNull ByteStringValue byteString);

    @NotNull
    BufferedSink emit();

    @NotNull
    BufferedSink emitCompleteSegments();

    @Override
    void flush();
}
