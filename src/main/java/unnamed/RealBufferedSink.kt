/*
 * Wraps a ByteSinkBase with an in-memory Buffer: each write appends to the buffer, then
 * emitCompleteSegments forwards only the bytes in complete segments and keeps a partial tail for
 * later writes. emit, flush and close push the whole buffer; flush also flushes the sink and close
 * closes it. Once closed is set, writes, emit and flush fail with IllegalStateException.
 */
package unnamed

import java.nio.ByteBuffer

class RealBufferedSink(@JvmField val sink: ByteSinkBase) : BufferedSink {
    override val buffer = Buffer()
    @JvmField
    var closed = false

    /**
     * Reads up to 8192 bytes per pass and forwards complete segments after each pass until the
     * source returns -1, returning the total read, which is 0 for an empty source.
     */
    override fun readFrom(source: ByteSource): Long {
        var totalBytesRead = 0L
        while (true) {
            val bytesRead = source.read(buffer, 8192L)
            if (bytesRead == -1L) return totalBytesRead
            totalBytesRead += bytesRead
            emitCompleteSegments()
        }
    }

    override fun writeByte(byte: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeByte(byte)
        return emitCompleteSegments()
    }

    override fun writeBytes(data: ByteArray): BufferedSink {
        check(!closed) { "closed" }
        buffer.write(data)
        return emitCompleteSegments()
    }

    override fun writeShort(value: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeShort(value)
        return emitCompleteSegments()
    }

    override fun writeInt(value: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeInt(value)
        return emitCompleteSegments()
    }

    /**
     * Passes the value with its bytes reversed to buffer.writeInt, e.g. 0x01020304 goes in as
     * 0x04030201; unlike the other writers it returns nothing.
     */
    fun writeIntLittleEndian(value: Int) {
        check(!closed) { "closed" }
        buffer.writeInt(reverseBytes(value))
        emitCompleteSegments()
    }

    override fun writeLong(value: Long): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeLong(value)
        return emitCompleteSegments()
    }

    override fun writeDecimalLong(value: Long): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeDecimalLong(value)
        return emitCompleteSegments()
    }

    override fun write(byteString: ByteStringValue): BufferedSink {
        check(!closed) { "closed" }
        buffer.write(byteString)
        return emitCompleteSegments()
    }

    override fun writeUtf8(string: String): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeUtf8(string)
        return emitCompleteSegments()
    }

    override fun writeUtf8(beginIndex: Int, endIndex: Int, string: String): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeUtf8(beginIndex, endIndex, string)
        return emitCompleteSegments()
    }

    override fun write(
        offset: Int,
        source: ByteArray,
        byteCount: Int
    ): BufferedSink {
        check(!closed) { "closed" }
        buffer.write(offset, source, byteCount)
        return emitCompleteSegments()
    }

    /**
     * Returns the count reported by buffer.write, not the number of bytes forwarded to the sink.
     */
    override fun write(source: ByteBuffer): Int {
        check(!closed) { "closed" }
        val result = buffer.write(source)
        emitCompleteSegments()
        return result
    }

    override fun write(source: Buffer, byteCount: Long) {
        check(!closed) { "closed" }
        buffer.write(source, byteCount)
        emitCompleteSegments()
    }

    /**
     * Pushes the whole buffer, partial segment included, before flushing the sink.
     */
    override fun flush() {
        check(!closed) { "closed" }
        if (buffer.size > 0L) {
            sink.write(buffer, buffer.size)
        }
        sink.flush()
    }

    override fun isOpen() = !closed

    override fun timeout() = sink.timeout()

    override fun close() {
        // A second close returns at once, so the sink is closed only once.
        if (closed) return

        // Emit buffered data to the underlying sink. If this fails, we still need
        // to close the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            if (buffer.size > 0L) {
                sink.write(buffer, buffer.size)
            }
        } catch (e: Throwable) {
            thrown = e
        }

        // Runs even when the write failed; the first failure is kept and rethrown afterwards.
        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        // Set before rethrowing, so a failed close still leaves this sink closed.
        closed = true

        if (thrown != null) throw thrown
    }

    /**
     * Forwards every buffered byte but, unlike flush, does not flush the sink.
     */
    override fun emit(): BufferedSink {
        check(!closed) { "closed" }
        val byteCount = buffer.size
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }

    override fun emitCompleteSegments(): BufferedSink {
        check(!closed) { "closed" }
        // If the buffer holds one full segment plus a few bytes, only the full segment's bytes are
        // written and the rest waits.
        val byteCount = buffer.completeSegmentByteCount()
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }


    override fun toString() = "buffer($sink)"
}
