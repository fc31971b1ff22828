package unnamed

/**
 * A Source which peeks into an upstream source's buffered data. It becomes invalid once the
 * upstream source is read directly.
 */
class PeekSource(val upstream: BufferedSource) : ByteSource {
    val buffer: Buffer = upstream.buffer()
    var segment = buffer.head
    /**
     * -1 means no segment has been captured yet.
     */
    var segmentPos = segment?.pos ?: -1
    var position = 0L
    var closed = false

    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }

        // Source becomes invalid if there is an expected Segment and it and the expected position
        // does not match the current state of our upstream buffer
        check(segment == null || segment === buffer.head && segmentPos == buffer.head!!.pos) {
            "Peek source is invalid because upstream source was used"
        }
        // A zero-byte read still fails on a closed or stale source.
        if (byteCount == 0L) return 0L

        // Needs one byte past position; if upstream cannot supply it, -1 reports end of data.
        if (!upstream.request(position + 1)) return -1L
        // Initialize our tracker if we haven't done it yet
        if (segment == null) {
            val head = buffer.head
            if (head != null) {
                segment = head
                segmentPos = head.pos
            }
        }

        // With 8 bytes buffered, position 3 and byteCount 10, this copies 5.
        val min = minOf(byteCount, buffer.size - position)
        buffer.copyTo(position, min, sink)
        position += min
        return min
    }

    override fun close() {
        closed = true
    }

    override fun timeout() = upstream.timeout()
}
