/*
 * Wraps a byte sink so that everything written is emitted in gzip format. A fixed header is
 * buffered at construction. Each write folds its bytes into a CRC32 and then passes them to a raw
 * deflate stream; nowrap=true omits the zlib wrapper, which gzip does not use. close finishes the
 * deflate stream, appends the trailer, ends the Deflater and closes the underlying sink.
 */
package unnamed

import java.util.zip.CRC32
import java.util.zip.Deflater

class GzipSink(sink: ByteSinkBase) : ByteSinkBase
{
	@JvmField
	var closed: Boolean = false

	@JvmField
	val sink: RealBufferedSink = RealBufferedSink(sink)

	@JvmField
	val deflater: Deflater = Deflater(-1, true)

	@JvmField
	val deflaterSink: DeflaterSink = DeflaterSink(this.sink, deflater)

	@JvmField
	val crc: CRC32 = CRC32()

	init
	{
		// gzip header: magic 0x1f8b, deflate method, no flags, no mtime, extra flags, OS
		val buffer: Buffer = this.sink.buffer
		buffer.writeShort(8075)
		buffer.writeByte(8)
		buffer.writeByte(0)
		buffer.writeInt(0)
		buffer.writeByte(0)
		buffer.writeByte(0)
	}

	override fun close()
	{
		val deflater = this.deflater
		val sink = this.sink
		if (this.closed)
		{
			return
		}
		var thrown: Throwable?
		try
		{
			val deflaterSink = this.deflaterSink
			deflaterSink.deflater.finish()
			deflaterSink.deflate(false)
			// The trailer is the CRC then the uncompressed length, both little-endian. toInt keeps
			// only the low 32 bits of the length.
			sink.writeIntLittleEndian(this.crc.value.toInt())
			sink.writeIntLittleEndian(deflater.bytesRead.toInt())
			thrown = null
		}
		catch (e: Throwable)
		{
			// The first failure is kept, and the later cleanup steps still run so the Deflater and
			// sink are released.
			thrown = e
		}
		try
		{
			deflater.end()
		}
		catch (e: Throwable)
		{
			if (thrown == null)
			{
				thrown = e
			}
		}
		try
		{
			sink.close()
		}
		catch (e: Throwable)
		{
			if (thrown == null)
			{
				thrown = e
			}
		}
		// closed is set even when a step threw, so a second close returns early instead of
		// repeating the cleanup.
		this.closed = true
		if (thrown != null)
		{
			throw thrown
		}
	}

	override fun flush()
	{
		this.deflaterSink.flush()
	}

	override fun timeout(): Timeout
	{
		return this.sink.sink.timeout()
	}

	override fun write(source: Buffer, byteCount: Long)
	{
		if (byteCount >= 0L)
		{
			if (byteCount == 0L)
			{
				return
			}
			var segment: Segment = source.head!!
			var remaining = byteCount
			while (remaining > 0L)
			{
				// For example, a segment with pos 10, limit 100 and 200 bytes remaining
				// contributes 90 bytes, and the loop then moves to the next segment.
				val toUpdate = Math.min(remaining, (segment.limit - segment.pos).toLong()).toInt()
				this.crc.update(segment.data, segment.pos, toUpdate)
				remaining -= toUpdate.toLong()
				segment = segment.next!!
			}
			// The CRC reads the segments in place, before the bytes are handed on for compression.
			this.deflaterSink.write(source, byteCount)
			return
		}
		val sb = StringBuilder()
		sb.append("byteCount < 0: ")
		sb.append(byteCount)
		throw IllegalArgumentException(sb.toString())
	}
}
