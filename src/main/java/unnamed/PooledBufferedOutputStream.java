/*
 * Buffers bytes in front of a file stream, using a 65536-byte array borrowed from the pool. A
 * buffer that fills is written straight out; flush writes any partial buffer, then flushes the
 * stream. close flushes, closes the stream and returns the array to the pool. After close the
 * buffer is null, so the stream must not be written again.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutputStream extends OutputStream {
    public final Storage pool;
    @NonNull
    public final OutputStream out;
    public byte[] buffer;
    public int count;

    public PooledBufferedOutputStream(@NonNull FileOutputStream outputStream, @NonNull Storage pool) {
        this.out = outputStream;
        this.pool = pool;
        this.buffer = pool.getValue(65536, byte[].class);
    }

    @Override
    public final void close() throws IOException {
        // The stream is closed even if flush throws. The array goes back to the pool only when
        // both steps succeed, and nulling it stops a second close from returning it twice.
        var outputStream = this.out;
        try {
            this.flush();
        } finally {
            outputStream.close();
        }

        var buf = this.buffer;
        if (buf != null) {
            this.pool.put(buf);
            this.buffer = null;
        }
    }

    @Override
    public final void write(@NonNull byte[] bArr) throws IOException {
        this.write(bArr, 0, bArr.length);
    }

    @Override
    public final void write(@NonNull byte[] bArr, int offset, int length) throws IOException {
        int written = 0;
        do {
            int remaining = length - written;
            int start = offset + written;
            // When nothing is buffered and the rest would fill the whole buffer, it bypasses the
            // buffer and is written straight to the stream.
            if (this.count == 0 && remaining >= this.buffer.length) {
                this.out.write(bArr, start, remaining);
                return;
            }
            // For example, with 60000 bytes held and 10000 written, 5536 fill the buffer, which is
            // written out. The other 4464 are then kept, leaving count at 4464.
            int chunk = Math.min(remaining, this.buffer.length - this.count);
            System.arraycopy(bArr, start, this.buffer, this.count, chunk);
            this.count += chunk;
            written = written + chunk;
            // A full buffer goes to the stream without flushing it
            if (this.count == this.buffer.length && this.count > 0) {
                this.out.write(this.buffer, 0, this.count);
                this.count = 0;
            }
        } while (written < length);
    }

    @Override
    public final void write(int i) throws IOException {
        // There is always room here, since a full buffer is emptied at once. Only the low 8 bits
        // of i are kept.
        byte[] bArr = this.buffer;
        int position = this.count;
        this.count = position + 1;
        bArr[position] = (byte) i;
        if (this.count == this.buffer.length && this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }
    }

    @Override
    public final void flush() throws IOException {
        if (this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }
        this.out.flush();
    }
}
