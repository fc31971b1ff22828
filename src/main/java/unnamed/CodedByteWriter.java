/*
 * ByteSink that forwards bytes to a Buffer and counts the bytes written and the space left,
 * starting from a given capacity.
 */
package unnamed;

public final class CodedByteWriter implements ByteSink {

    public int bytesWritten;

    public final Buffer buffer;

    public int spaceLeft;

    public CodedByteWriter(Buffer buffer, int spaceLeft) {
        this.buffer = buffer;
        this.spaceLeft = spaceLeft;
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        buffer.writeBytes(offset, bytes, length);
        this.spaceLeft -= length;
        this.bytesWritten += length;
    }

    @Override
    public final int position() {
        return this.bytesWritten;
    }

    @Override
    public final int limit() {
        // The sum stays fixed because each write moves the same count from spaceLeft to
        // bytesWritten; for example, with spaceLeft 10, after 4 bytes the position is 4 and the
        // limit is still 10.
        return this.bytesWritten + this.spaceLeft;
    }

    @Override
    public final void writeByte(byte b) {
        Buffer buffer = this.buffer;
        buffer.writeByte(b);
        this.spaceLeft--;
        ++this.bytesWritten;
    }
}
