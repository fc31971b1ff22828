/*
 * Byte sink that discards written bytes by skipping them in the source buffer.
 */
package unnamed

class NullSink : ByteSinkBase {
    override fun write(source: Buffer, byteCount: Long) = source.skip(byteCount)

    override fun flush() { }

    override fun timeout(): Timeout = Timeout.NONE

    override fun close() { }
}
