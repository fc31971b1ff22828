package unnamed

import java.io.IOException
import java.util.zip.Deflater

class DeflaterSink(sink: RealBufferedSink, val deflater: Deflater) : ByteSinkBase {
    var closed = false

    val sink: BufferedSink = sink

    /** Consumes deflated bytes from [deflater] and writes them to [sink].  */
    @Throws(IOException::class)
    fun deflateInto(syncFlush: Boolean) {
        // Output goes straight into the tail segment of the sink's buffer, which avoids an extra
        // copy.
        val buffer = sink.buffer()
        while (true) {
            // Requesting at least 1 byte ensures the segment has room; 8192 - end is the free
            // space left in it.
            val s = buffer.writableSegment(1)
            val deflated = try {
                if (syncFlush) {
                    // SYNC_FLUSH makes the deflater emit all pending output, so bytes flushed so
                    // far can be decoded.
                    deflater.deflate(s.data, s.end, 8192 - s.end, Deflater.SYNC_FLUSH)
                } else {
                    deflater.deflate(s.data, s.end, 8192 - s.end)
                }
            } catch (e: NullPointerException) {
                throw IOException("Deflater already closed", e)
            }

            // The loop ends only when no bytes came out and all input is used. Zero output with
            // input still pending loops again.
            if (deflated > 0) {
                s.end += deflated
                buffer.size += deflated.toLong()
                // Only full segments go downstream; partial tail bytes wait for more output or a
                // flush.
                sink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                // An empty tail segment is returned to the pool so the buffer does not keep an
                // empty segment.
                if (s.start == s.end) {
                    buffer.head = s.pop()
                    SegmentPool.recycle(s)
                }
                return
            }
        }
    }

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // Throws if byteCount is negative or larger than source.size.
        checkOffsetAndCount(source.size, 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            // Share bytes from the head segment of 'source' with the deflater.
            val head = source.head!!
            // At most one segment is handled per pass.
            val toDeflate = minOf(remaining, (head.end - head.start).toLong()).toInt()
            // The deflater reads the segment's array directly. deflateInto returns only when
            // needsInput() is true, so every byte is used before the segment can be recycled
            // below.
            deflater.setInput(head.data, head.start, toDeflate)

            // Deflate those bytes into sink.
            deflateInto(false)

            // Mark those bytes as read.
            source.size -= toDeflate.toLong()
            head.start += toDeflate
            if (head.start == head.end) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }

            remaining -= toDeflate.toLong()
        }
    }

    override fun flush() {
        deflateInto(true)
        sink.flush()
    }

    override fun close() {
        // A repeated close does nothing.
        if (closed) return

        // Emit deflated data to the underlying sink. If this fails, we'll still close the deflater
        // and the sink; otherwise different exceptions will be thrown for each close() call.
        var thrown: Throwable? = null
        try {
            // finish() followed by a drain writes the remaining compressed data and the stream
            // trailer.
            deflater.finish()
            deflateInto(false)
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        // Set even after a failure, so a later close() never rethrows. Only the first exception is
        // kept.
        closed = true

        if (thrown != null) throw thrown
    }

    override fun timeout(): Timeout = sink.timeout()

    override fun toString() = "DeflaterSink($sink)"
}
